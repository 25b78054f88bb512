/*
 * Confirm listener that starts a reconciliation run: it puts the hall's title bar into its loading
 * state, registers the hall's plugin receiver, calls ServiceCore.computeDelay, registers the hall
 * as the SMS command callback and shows a start toast.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.braretro.service.ServiceCore;
import cn.com.braretro.service.command.SmsCommandManager;

final class QueryConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    
    private HallMenuClickListener owner;
    
    QueryConfirmListener(HallMenuClickListener owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.hall.titleBar.startLoading();
        owner.hall.titleBar.setLoading(true);
        owner.hall.registerPluginReceiver();
        ServiceCore.computeDelay();
        SmsCommandManager.getInstance().registerCallback(owner.hall);
        Toast.makeText(owner.hall, "开始对账,请稍候", Toast.LENGTH_SHORT).show();
    }
    
}
