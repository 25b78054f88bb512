/*
 * Reacts to the two answers of a confirmation prompt shown by the host's owner: confirming only
 * dismisses the owner's dialog, and cancelling dismisses it and then finishes the owner.
 */
package cn.com.tc.assistant.settings;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class DialogHostDismissCallback implements ConfirmListener
{
    private SettingHandler host;

    DialogHostDismissCallback(final SettingHandler host)
    {
        this.host = host;
    }

    @Override
    public final void onConfirm()
    {
        if (host.owner.dialog != null)
        {
            host.owner.dialog.dismiss();
        }
    }

    @Override
    public final void onCancel()
    {
        if (host.owner.dialog != null)
        {
            host.owner.dialog.dismiss();
        }
        host.owner.finish();
    }
}
