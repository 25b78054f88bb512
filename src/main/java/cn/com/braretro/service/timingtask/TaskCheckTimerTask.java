package cn.com.braretro.service.timingtask;

import java.util.Date;
import java.util.TimerTask;

final class TaskCheckTimerTask extends TimerTask {
    private TaskManager manager;

    TaskCheckTimerTask(TaskManager manager) {
        this.manager = manager;
    }

    public final void run() {
        Date date = new Date();
        for (int i = 0; i < this.manager.tasks.size(); i++) {
            try {
                TaskInfo info = (TaskInfo) this.manager.tasks.elementAt(i);
                if (info.matches(date)) {
                    info.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
