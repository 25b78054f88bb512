/*
 * Hands the button click to the group list's handler as message 10000, leaving the import work to
 * that handler.
 */
package cn.com.tc.assistant.settings;

import android.view.View;

final class ImportGroupClickListener implements View.OnClickListener
{
    private ImportGroupConactList groupList;

    ImportGroupClickListener(final ImportGroupConactList groupList)
    {
        this.groupList = groupList;
    }

    @Override
    public final void onClick(View v)
    {
        groupList.handler.sendEmptyMessage(10000);
    }
}
