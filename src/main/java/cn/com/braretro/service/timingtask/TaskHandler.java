package cn.com.braretro.service.timingtask;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
    private TaskInfo info;

    TaskHandler(TaskInfo taskInfo) {
        this.info = taskInfo;
    }

    public final void dispatchMessage(Message message) {
        if (9877656 == message.what) {
            this.info.execute();
        }
    }
}
