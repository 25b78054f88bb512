/*
 * Button handler for the network-error dialog in UpdateHandler; confirm and cancel are both empty,
 * so no follow-up runs.
 */
package cn.com.tc.assistant.service;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class NetworkErrorListener implements ConfirmListener
{
    private UpdateHandler owner;

    NetworkErrorListener(UpdateHandler owner)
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
