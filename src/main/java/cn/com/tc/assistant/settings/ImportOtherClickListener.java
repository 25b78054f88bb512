/*
 * Turns the button click into message 10000 on the other-contacts list's handler instead of acting
 * on the list directly.
 */
package cn.com.tc.assistant.settings;

import android.view.View;

final class ImportOtherClickListener implements View.OnClickListener
{
    private ImportOhterConactList otherList;

    ImportOtherClickListener(final ImportOhterConactList otherList)
    {
        this.otherList = otherList;
    }

    @Override
    public final void onClick(View v)
    {
        otherList.handler.sendEmptyMessage(10000);
    }
}
