/*
 * Runs on SmsDialog's handler. When it receives message 30000, it copies the received smsCommand
 * into countEdit, then unregisters and clears the dialog's receiver.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Handler;
import android.os.Message;

final class SmsDialogHandler extends Handler {
    private SmsDialog dialog;

    SmsDialogHandler(SmsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages with any other what value are ignored.
        switch (message.what) {
            case 30000: {
                if (dialog.smsCommand != null)
                    dialog.countEdit.setText(dialog.smsCommand);
                // Unregistering a receiver that is not registered throws, so the field is cleared
                // right after this call.
                dialog
                        .getApplicationContext()
                        .unregisterReceiver(dialog.receiver);
                // the reply has been handled, the receiver is dropped
                SmsDialog.clearReceiver(dialog, null);
                break;
            }
        }
    }
}
