/*
 * Broadcast receiver that turns the plugin variable broadcast into message 10000 on the hall's
 * handler, so the reaction runs on that handler's thread; any other action, or a null one, is
 * ignored.
 */
package cn.com.tc.assistant.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BusinessHallReceiver extends BroadcastReceiver {
    
    private ZActBusinessHall hall;
    
    BusinessHallReceiver(ZActBusinessHall hall) {
        this.hall=hall;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if("cn.com.wali.zft.plugin.var".equals(action)){
            hall.handler.sendEmptyMessage(10000);
        }
    }
    
}
