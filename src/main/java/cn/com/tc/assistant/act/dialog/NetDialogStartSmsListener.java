/*
 * Opens the NetDialog_sendSms screen from the net dialog, starting it for a result with request
 * code 20000.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.view.View;

final class NetDialogStartSmsListener implements View.OnClickListener {
    private NetDialog dialog;

    NetDialogStartSmsListener(NetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent smsIntent = new Intent(dialog, NetDialog_sendSms.class);
        dialog.startActivityForResult(smsIntent, 20000);
    }
}
