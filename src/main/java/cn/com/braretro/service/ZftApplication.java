package cn.com.braretro.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.com.braretro.service.command.SemantemeAnalyzer;
import cn.com.braretro.service.command.SmsCommandManager;
import cn.com.braretro.service.timingtask.ScheduledReceiver;
import cn.com.braretro.service.timingtask.TaskManager;

import cn.com.tc.assistant.R;

import com.service.ContactCache;
import com.service.boss.ResourceInstaller;

import java.io.File;

import unnamed.CallMonitor;
import unnamed.SettingsStore2;
import unnamed.SmsObserverRegister;
import unnamed.TelephonyController;

/**
 * Application base: starts the engine. The settings, the number-area files, the query manager and
 * ServiceCore, the reply dictionary, the contact cache, the call and SMS monitors, then the timed
 * tasks, which are checked by TaskManager's timer and by a half-hourly alarm to ScheduledReceiver.
 */
public class ZftApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SettingsStore2.init(this);
        // The number-area files that PhoneNumberIndexer reads; files already there are kept.
        new ResourceInstaller(this, R.raw.number_special, R.raw.number_section, R.raw.number_city).installResources();
        TelephonyController.init(this);
        SmsCommandManager.init(this);
        ServiceCore.init(this, SettingsStore2.getInstance());
        new SemantemeAnalyzer(this, new File(getFilesDir(), "dict")).load();
        ContactCache.init(this);
        new CallMonitor(this);
        new SmsObserverRegister(this);
        TaskManager.init(this);
        TaskManager.getInstance().start();
        Intent repeat = new Intent("com.evteria.taskmanager.repeat", null, this, ScheduledReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, repeat, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR, AlarmManager.INTERVAL_HALF_HOUR, operation);
    }

    /**
     * The folder of the downloaded city/brand data, "&lt;filesDir&gt;/&lt;CITYID&gt;/&lt;Brand&gt;/" (defaults
     * 10 and 30000), with the trailing slash; the same as Zft_Application.getDataDirPath().
     */
    public static String getDataRoot(Context context) {
        SettingsStore2 settings = SettingsStore2.getInstance();
        return context.getFilesDir().getAbsolutePath() + "/" + settings.get("CITYID", "10") + "/"
                + settings.get("Brand", "30000") + "/";
    }
}
