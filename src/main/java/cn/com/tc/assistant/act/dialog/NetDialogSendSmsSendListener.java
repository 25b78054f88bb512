/*
 * Sends the code typed in NetDialog_sendSms as a text message to the typed number, shows a sent
 * toast and closes the screen. Empty input is rejected first.
 */
package cn.com.tc.assistant.act.dialog;

import cn.com.tc.assistant.R;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

final class NetDialogSendSmsSendListener implements View.OnClickListener {
    private NetDialog_sendSms dialog;

    NetDialogSendSmsSendListener(NetDialog_sendSms dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String code = dialog.codeEdit.getText().toString();
        String number = dialog.numberEdit.getText().toString();

        // Both fields must be non-empty. Otherwise a toast asks for correct input and the screen
        // stays open for correction.
        if (code == null || "".equals(code) || number == null || "".equals(number)) {
            String SMSSendMessage = "请正确填写内容";
            Toast.makeText(dialog, SMSSendMessage, Toast.LENGTH_LONG).show();
            return;
        }
        // The sent PendingIntent wraps an empty Intent and no delivery intent is given, so the
        // send result is not examined here.
        SmsManager.getDefault().sendTextMessage(
                number,
                null,
                code,
                PendingIntent.getBroadcast(dialog,
                        0,
                        new Intent(),
                        0),
                null);
        Toast.makeText(dialog, R.string.query_sms_sent, Toast.LENGTH_LONG).show();
        dialog.finish();
    }
}
