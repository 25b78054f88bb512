/*
 * Closes the NetDialog_sendSms screen on cancel and returns to the previous screen without sending
 * any message.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class NetDialogSendSmsCancelListener implements View.OnClickListener {
    private NetDialog_sendSms dialog;

    NetDialogSendSmsCancelListener(NetDialog_sendSms dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
