/*
 * Forwards the button click as message 10000 to the contact list's handler instead of doing the
 * work inside onClick.
 */
package cn.com.tc.assistant.settings;

import android.view.View;

final class ImportContactClickListener implements View.OnClickListener
{
    private ImportConactList contactList;

    ImportContactClickListener(final ImportConactList contactList)
    {
        this.contactList = contactList;
    }

    @Override
    public final void onClick(View v)
    {
        contactList.handler.sendEmptyMessage(10000);
    }
}
