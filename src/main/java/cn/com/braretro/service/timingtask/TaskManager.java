package cn.com.braretro.service.timingtask;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.braretro.service.ZftApplication;
import cn.com.braretro.service.command.DataParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import unnamed.Logger;
import unnamed.SettingsStore2;

/**
 * The timed tasks of the task file GCZRPQUBQBKW in the data folder (ZftApplication.getDataRoot),
 * one task a line (TaskInfo): T&lt;name&gt; &lt;year|*&gt; &lt;month|*&gt; &lt;days|*&gt; &lt;hour|*|h1-h2|h1,h2&gt;
 * &lt;type&gt; [id,id,...], fields split by one or two spaces; the ids are command ids encoded as
 * DataParser describes. Example: "T1 * * * 9 D4 067088084067089076".
 */
public final class TaskManager {
    private static TaskManager instance;
    private Timer timer;
    Vector tasks = new Vector();
    private boolean loaded = false;
    private Context context;

    private TaskManager(Context context) {
        this.context = context;
    }

    public static TaskManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
    }

    private void loadTasks(String content) {
        String[] lines = content.split("\n");
        for (int i = 0; i < lines.length; i++) {
            TaskInfo taskInfo = new TaskInfo(this, lines[i]);
            if (taskInfo.isValid()) {
                tasks.add(taskInfo);
            }
        }
        Log.d("TaskManager", "All Task Loaded");
    }

    private void logTasks() {
        for (int i = 0; i < tasks.size(); i++) {
            Logger.debug(((TaskInfo) tasks.elementAt(i)).describe());
        }
    }

    public final String[] getTaskArgs(String type) {
        Enumeration elements = tasks.elements();
        while (elements.hasMoreElements()) {
            TaskInfo taskInfo = (TaskInfo) elements.nextElement();
            if (taskInfo.getType().equals(type)) {
                return taskInfo.getArgs();
            }
        }
        return null;
    }

    public final void start() {
        if (timer != null) {
            timer.cancel();
        }
        Context mContxt = context;
        String localImsi = SettingsStore2.getInstance().getString("IMSI");
        try {
            // tasks are loaded unless a stored IMSI differs from the current one (or cannot be
            // read: a refused READ_PHONE_STATE throws here)
            boolean simChanged = localImsi == null ? false : !localImsi.equals(((TelephonyManager) mContxt.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
            if (!simChanged) {
                File file = new File(ZftApplication.getDataRoot(context) + "GCZRPQUBQBKW");
                if (file.exists()) {
                    tasks.clear();
                    FileInputStream fileInputStream = new FileInputStream(file);
                    byte[] bytes = new byte[fileInputStream.available()];
                    fileInputStream.read(bytes);
                    loadTasks(new String(bytes));
                    fileInputStream.close();
                    logTasks();
                    this.loaded = true;
                }
            }
        } catch (Exception e) {
            Log.e("TaskManager", "", e);
            this.loaded = false;
        }
        this.timer = new Timer();
        this.timer.schedule(new TaskCheckTimerTask(this), 180000, 1800000);
    }

    public final String[] getInitArgs() {
        Enumeration elements = tasks.elements();
        while (elements.hasMoreElements()) {
            TaskInfo taskInfo = (TaskInfo) elements.nextElement();
            if (taskInfo.getType().equals("F6")) {
                return taskInfo.getArgs();
            }
        }
        return null;
    }

    public final String[] getCollectTypes() {
        String[] excluded = {"CXSPSY", "CXJF", "CXTCZT", "CXGZT", "CXSYHFXD"};
        for (int i = 0; i < excluded.length; i++) {
            excluded[i] = DataParser.encodeString(excluded[i]);
        }
        ArrayList types = new ArrayList(10);
        Enumeration elements = tasks.elements();
        while (elements.hasMoreElements()) {
            TaskInfo taskInfo = (TaskInfo) elements.nextElement();
            if (taskInfo.getType().equals("D4")) {
                String[] args = taskInfo.getArgs();
                // a GETDATA line without ids
                if (args == null) {
                    continue;
                }
                for (int i = 0; i < args.length; i++) {
                    int j = 0;
                    boolean found = false;
                    while (true) {
                        if (j < excluded.length) {
                            if (args[i].equals(excluded[j])) {
                                found = true;
                                break;
                            }
                            j++;
                        } else {
                            break;
                        }
                    }
                    if (!found) {
                        types.add(args[i]);
                    }
                }
            }
        }
        return (String[]) types.toArray(new String[0]);
    }
}
