/*
 * Opens CallDialog_sendSms from a CallDialog for a result; 20000 is the request code that marks
 * this launch in the returned result.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.view.View;

final class CallSendSmsListener implements View.OnClickListener {

    private CallDialog dialog;

    CallSendSmsListener(CallDialog callDialog) {
        this.dialog = callDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.startActivityForResult(new Intent(dialog, CallDialog_sendSms.class), 20000);
    }
}
