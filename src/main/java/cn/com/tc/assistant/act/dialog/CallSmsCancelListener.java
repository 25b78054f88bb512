/*
 * Closes the CallDialog_sendSms activity when cancel is clicked, so no message is sent.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class CallSmsCancelListener implements View.OnClickListener {
    private CallDialog_sendSms dialog;

    CallSmsCancelListener(CallDialog_sendSms dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
