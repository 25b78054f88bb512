/*
 * Button handler for the download-failed dialog in UpdateHandler; confirm and cancel are both
 * empty, so no action follows.
 */
package cn.com.tc.assistant.service;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class DownloadFailedListener implements ConfirmListener
{
    private UpdateHandler owner;

    DownloadFailedListener(UpdateHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onConfirm()
    {
    }

    @Override
    public final void onCancel()
    {
    }
}
