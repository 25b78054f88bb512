package cn.com.braretro.service.timingtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import unnamed.Logger;

public class ScheduledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.evteria.taskmanager.repeat".equals(intent.getAction())) {
            TaskManager instance = TaskManager.getInstance();
            Logger.info("定时任务执行");
            com.service.TaskManager.post("_ott1_", new TaskCheckRunnable(instance), 1);
        }
    }

}
