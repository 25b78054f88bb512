/*
 * Button handler for the update-failed dialog in UpdateHandler; confirm and cancel are both empty,
 * so nothing further happens.
 */
package cn.com.tc.assistant.service;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class UpdateFailedListener implements ConfirmListener
{
    private UpdateHandler owner;

    UpdateFailedListener(UpdateHandler owner)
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
