/*
 * Broadcast receiver that forwards the plugin variable broadcast to the SMS screen's handler as
 * message 30000; any other action, or a null one, is ignored.
 */
package cn.com.tc.assistant.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsReceiver extends BroadcastReceiver {
    
    private ZActSms sms;
    
    SmsReceiver(ZActSms sms) {
        this.sms=sms;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if("cn.com.wali.zft.plugin.var".equals(action)){
            sms.handler.sendEmptyMessage(30000);
        }
    }
    
}
