/*
 * Inverts the flag for the tapped position in the kindness list's numberMap, which
 * KindnessContactAdapter seeds with false for every row. It then refreshes the adapter so each
 * checkbox is rebound from the map.
 */
package cn.com.tc.assistant.settings;

import android.view.View;
import android.widget.AdapterView;

final class ImportKindnessItemClickListener implements AdapterView.OnItemClickListener
{
    private ImportKindnessConactList kindnessList;

    ImportKindnessItemClickListener(final ImportKindnessConactList kindnessList)
    {
        this.kindnessList = kindnessList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        boolean checked = ((Boolean) kindnessList.numberMap.get(position)).booleanValue();
        if (checked)
        {
            kindnessList.numberMap.put(position, Boolean.valueOf(false));
        }
        else
        {
            kindnessList.numberMap.put(position, Boolean.valueOf(true));
        }
        kindnessList.adapter.notifyDataSetChanged();
    }
}
