/*
 * Confirm handler for the already-latest-version dialog: confirming calls the task's
 * CustomUpdateListener, when one is set, with three empty strings, the same as after a data
 * update.
 */
package cn.com.tc.assistant.service;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class LatestVersionListener implements ConfirmListener
{
    private UpdateHandler owner;

    LatestVersionListener(UpdateHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onConfirm()
    {
        if (owner.owner.listener != null)
            this.owner.owner.listener.onCustomUpdate("", "", "");
    }

    @Override
    public final void onCancel()
    {
    }
}
