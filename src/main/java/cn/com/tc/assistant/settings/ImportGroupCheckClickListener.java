/*
 * Click handler for one row's checkbox that flips that row's flag in the group list's numberMap
 * and redraws the list. The adapter creates a new one on each bind, so position names the row that
 * view currently shows.
 */
package cn.com.tc.assistant.settings;

import android.view.View;

final class ImportGroupCheckClickListener implements View.OnClickListener
{
    private ImportGroupContactAdapter adapter;
    private int position;

    ImportGroupCheckClickListener(final ImportGroupContactAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        boolean checked = ((Boolean) adapter.groupList.numberMap.get(position)).booleanValue();
        if (checked)
        {
            adapter.groupList.numberMap.put(position, Boolean.valueOf(false));
        }
        else
        {
            adapter.groupList.numberMap.put(position, Boolean.valueOf(true));
        }
        adapter.notifyDataSetChanged();
    }
}
