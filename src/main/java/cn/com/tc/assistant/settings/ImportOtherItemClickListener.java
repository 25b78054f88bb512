/*
 * Tapping a row flips its entry in the other-contacts numberMap between true and false and
 * notifies the adapter so the redrawn rows match. The map needs an entry for every position, since
 * a null lookup fails when unboxed.
 */
package cn.com.tc.assistant.settings;

import android.view.View;
import android.widget.AdapterView;

final class ImportOtherItemClickListener implements AdapterView.OnItemClickListener
{
    private ImportOhterConactList otherList;

    ImportOtherItemClickListener(final ImportOhterConactList otherList)
    {
        this.otherList = otherList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        boolean checked = ((Boolean) otherList.numberMap.get(position)).booleanValue();
        if (checked)
        {
            otherList.numberMap.put(position, Boolean.valueOf(false));
        }
        else
        {
            otherList.numberMap.put(position, Boolean.valueOf(true));
        }
        otherList.adapter.notifyDataSetChanged();
    }
}
