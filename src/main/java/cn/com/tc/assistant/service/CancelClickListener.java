/*
 * Negative-button handler for the update popup; it keeps its UpdateTask but does nothing when
 * clicked.
 */
package cn.com.tc.assistant.service;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    private UpdateTask owner;

    CancelClickListener(UpdateTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
