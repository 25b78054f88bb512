package cn.com.braretro.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.tc.assistant.act.ZactNotificationDialog;

/**
 * Turns the broadcast com.zft.task.finish, which CommandManager2.reportFinish sends when a
 * reconciliation ends (extra key_value, the reconciled values), into the balance window of
 * ZactNotificationDialog.
 */
public class TaskFinishReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent dialog = new Intent(context, ZactNotificationDialog.class);
        dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.putExtras(intent);
        context.startActivity(dialog);
    }
}
