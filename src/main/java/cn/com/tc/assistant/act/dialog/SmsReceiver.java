/*
 * Broadcast receiver registered by SmsDialog that updates the dialog's smsCommand from plugin
 * replies and posts message 30000 to the dialog's handler.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsReceiver extends BroadcastReceiver {

    private SmsDialog dialog;

    SmsReceiver(SmsDialog smsDialog) {
        this.dialog = smsDialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("cn.com.wali.zft.plugin.var".equals(intent.getAction())) {
            // a replied sent-SMS count (the keys SmsDialog reads at start) replaces smsCommand
            String key = intent.getStringExtra("key");
            if ("DXYL".equals(key) || "YYTC_TCSYL_SMS".equals(key)) this.dialog.smsCommand = intent.getStringExtra("value");
            // Posted for every matching action, even when the key matched neither name and
            // smsCommand is unchanged.
            this.dialog.handler.sendEmptyMessage(30000);
        }
    }
}
