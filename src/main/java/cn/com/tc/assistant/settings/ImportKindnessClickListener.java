/*
 * Passes the button click as message 10000 to the kindness list's handler, so the work runs from
 * the handler's queue rather than inside onClick.
 */
package cn.com.tc.assistant.settings;

import android.view.View;

final class ImportKindnessClickListener implements View.OnClickListener
{
    private ImportKindnessConactList kindnessList;

    ImportKindnessClickListener(final ImportKindnessConactList kindnessList)
    {
        this.kindnessList = kindnessList;
    }

    @Override
    public final void onClick(View v)
    {
        kindnessList.handler.sendEmptyMessage(10000);
    }
}
