/*
 * Handler bound to a CallDialog whose handleMessage only passes each message to the base Handler,
 * so no message triggers dialog-specific work.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Handler;
import android.os.Message;

final class CallDialogHandler extends Handler {

    private CallDialog dialog;

    CallDialogHandler(CallDialog callDialog) {
        this.dialog = callDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
