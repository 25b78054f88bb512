/*
 * Closes the SmsDialog_sendSms screen on cancel, so no message is sent.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class SmsDialogSendSmsCancelListener implements View.OnClickListener {
    private SmsDialog_sendSms dialog;

    SmsDialogSendSmsCancelListener(SmsDialog_sendSms dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
