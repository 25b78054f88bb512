/*
 * Toggles the tapped row's flag in the group list's numberMap, keyed by list position, and
 * notifies the adapter so getView redraws the checkbox from that map. A position with no entry
 * makes the Boolean cast unbox null and throw.
 */
package cn.com.tc.assistant.settings;

import android.view.View;
import android.widget.AdapterView;

final class ImportGroupItemClickListener implements AdapterView.OnItemClickListener
{
    private ImportGroupConactList groupList;

    ImportGroupItemClickListener(final ImportGroupConactList groupList)
    {
        this.groupList = groupList;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id)
    {
        boolean checked = ((Boolean) groupList.numberMap.get(position)).booleanValue();
        if (checked)
        {
            groupList.numberMap.put(position, Boolean.valueOf(false));
        }
        else
        {
            groupList.numberMap.put(position, Boolean.valueOf(true));
        }
        groupList.adapter.notifyDataSetChanged();
    }
}
