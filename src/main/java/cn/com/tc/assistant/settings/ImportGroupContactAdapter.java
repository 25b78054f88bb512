/*
 * Backs the group import list, where each item is a map with name and number entries. Each row's
 * tick lives in the group list's numberMap under the row index. Rows are drawn as ZConactListItem
 * views whose checkbox both shows and toggles that tick.
 */
package cn.com.tc.assistant.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.com.tc.assistant.compenents.ZConactListItem;

import java.util.ArrayList;
import java.util.HashMap;

final class ImportGroupContactAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList items;
    final ImportGroupConactList groupList;

    public ImportGroupContactAdapter(final ImportGroupConactList groupList, Context context, ArrayList items)
    {
        this.groupList = groupList;
        this.context = context;
        // Building the adapter replaces numberMap with a fresh all-false map, one key per item
        // from 0 to size-1, so every earlier tick is cleared. items must not be null here.
        groupList.numberMap = new HashMap<Integer, Boolean>();
        this.items = items;
        for (int i = 0; i < this.items.size(); i++)
        {
            groupList.numberMap.put(Integer.valueOf(i), Boolean.valueOf(false));
        }
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return (long) position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (convertView == null)
        {
            v = new ZConactListItem(context);
        } else{
            convertView.getTag();
        }
        if (items != null && items.size() > 0)
        {
            ((ZConactListItem) v).setTexts(((HashMap) items.get(position)).get("name").toString(), ((HashMap) items
                    .get(position)).get("number").toString());
            CheckBox waybox = ((ZConactListItem) v).getCheckBox();
            waybox.setChecked(((Boolean) groupList.numberMap.get(position)).booleanValue());
            // A new listener is attached on every bind because recycled views move between
            // positions and must toggle the row they now show.
            waybox.setOnClickListener(new ImportGroupCheckClickListener(this, position));
        }
        return v;
    }
}
