/*
 * Flips the tick stored for the tapped row in numberMap and tells the adapter to redraw, so the
 * row's checkbox shows the new state. The row must already have an entry, or unboxing the null
 * lookup throws.
 */
package cn.com.tc.assistant.settings;

import android.view.View;
import android.widget.AdapterView;

final class ImportContactItemClickListener implements AdapterView.OnItemClickListener
{
    private ImportConactList contactList;

    ImportContactItemClickListener(final ImportConactList contactList)
    {
        this.contactList = contactList;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id)
    {
        boolean checked = ((Boolean) contactList.numberMap.get(position)).booleanValue();
        if (checked)
        {
            contactList.numberMap.put(position, Boolean.valueOf(false));
        }
        else
        {
            contactList.numberMap.put(position, Boolean.valueOf(true));
        }
        contactList.adapter.notifyDataSetChanged();
    }
}
