/*
 * Opens the SmsDialog_sendSms screen from the SMS dialog, starting it for a result with request
 * code 10000.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.view.View;

final class SmsDialogStartSmsListener implements View.OnClickListener {
    private SmsDialog dialog;

    SmsDialogStartSmsListener(SmsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent smsIntent = new Intent(dialog, SmsDialog_sendSms.class);
        dialog.startActivityForResult(smsIntent, 10000);
    }
}
