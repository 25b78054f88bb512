/*
 * Shows a usage-limit reminder whose title, text and limit type arrive as intent extras. The user
 * can dismiss it or open the matching limit settings screen. Both buttons call saveRemindState,
 * which keeps per-type entries in SettingsStore2: the month of the last reminder, the day it was
 * last acknowledged and a times counter. onCreate captures day and month, and saveRemindState
 * reads them later, so they must be set before any click.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Bundle;
import android.view.View;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;
import cn.com.tc.assistant.net.page.ZActNetSettings;
import cn.com.tc.assistant.settings.call.ZCallLimitSetting;
import cn.com.tc.assistant.settings.sms.ZSmsSetting;

import java.util.Calendar;

import unnamed.SettingsStore2;

public class LimitDialog extends ZActBase {

    private View.OnClickListener confirmListener = new LimitConfirmListener(this);

    private View.OnClickListener settingsListener = new LimitSettingListener(this);

    SettingsStore2 settings;

    /**
     * One of "sms", "call" or "net", taken from the "clazz" extra; it picks both the settings keys
     * and targetClass.
     */
    String limitType;

    /**
     * Day of month as a string, e.g. "7"; it is compared textually with the stored day.
     */
    String day;

    /**
     * Calendar month as a string, zero-based, so January is "0".
     */
    String month;

    /**
     * Settings screen opened by the settings button; stays null for any other limitType.
     */
    Class targetClass;

    // Records how many times this month's limit reminder has been acknowledged
    static void saveRemindState(LimitDialog dialog) {
        // For sms, acknowledgements in the same month advance times from 1 to 2 to 3, one step per
        // distinct day; a missing or different stored month restarts at 1. Example: with stored
        // month "4", times "1" and day "10", acknowledging on day "11" of that month writes times
        // "2" and day "11", while a second click on day "10" changes nothing. At "3" no branch
        // matches, so the value stays.
        if (dialog.limitType.equals("sms")) {
            if (dialog.settings.getString("sms_limit_month") != null && dialog.month.equals(dialog.settings.getString("sms_limit_month"))) {
                System.out.println("saveconfig=0");
                String times = dialog.settings.getString("sms_limit_times");
                if ("1".equals(times) && !dialog.day.equals(dialog.settings.getString("sms_limit_day"))) {
                    System.out.println("saveconfig=1");
                    dialog.settings.putString("sms_limit_times", "2");
                    dialog.settings.putString("sms_limit_day", dialog.day);
                } else if ("2".equals(times) && !dialog.day.equals(dialog.settings.getString("sms_limit_day"))) {
                    System.out.println("saveconfig=2");
                    dialog.settings.putString("sms_limit_times", "3");
                    dialog.settings.putString("sms_limit_day", dialog.day);
                }
            } else {
                dialog.settings.putString("sms_limit_times", "1");
                dialog.settings.putString("sms_limit_month", dialog.month);
                dialog.settings.putString("sms_limit_day", dialog.day);
            }
        } else if (dialog.limitType.equals("call")) {
            // Call limits follow the same rule as sms under their own call_ keys.
            if (dialog.settings.getString("call_limit_month") != null && dialog.month.equals(dialog.settings.getString("call_limit_month"))) {
                String times = dialog.settings.getString("call_limit_times");
                if ("1".equals(times) && !dialog.day.equals(dialog.settings.getString("call_limit_day"))) {
                    dialog.settings.putString("call_limit_times", "2");
                    dialog.settings.putString("call_limit_day", dialog.day);
                } else if ("2".equals(times) && !dialog.day.equals(dialog.settings.getString("call_limit_day"))) {
                    dialog.settings.putString("call_limit_times", "3");
                    dialog.settings.putString("call_limit_day", dialog.day);
                }
            } else {
                dialog.settings.putString("call_limit_times", "1");
                dialog.settings.putString("call_limit_month", dialog.month);
                dialog.settings.putString("call_limit_day", dialog.day);
            }
        } else if (dialog.limitType.equals("net")) {
            // Net limits ignore the stored day: each same-month acknowledgement moves times from 1
            // to 2, from 2 to 4 and from 4 to 3, and 3 then stays. The day is still recorded on
            // each step.
            if (dialog.settings.getString("net_limit_month") != null && dialog.month.equals(dialog.settings.getString("net_limit_month"))) {
                String times = dialog.settings.getString("net_limit_times");
                if ("1".equals(times)) {
                    dialog.settings.putString("net_limit_times", "2");
                    dialog.settings.putString("net_limit_day", dialog.day);
                } else if ("2".equals(times)) {
                    dialog.settings.putString("net_limit_times", "4");
                    dialog.settings.putString("net_limit_day", dialog.day);
                } else if ("4".equals(times)) {
                    dialog.settings.putString("net_limit_times", "3");
                    dialog.settings.putString("net_limit_day", dialog.day);
                }
            } else {
                // A new month, or none stored, restarts the counter at 1 and records both the
                // month and the day.
                dialog.settings.putString("net_limit_times", "1");
                dialog.settings.putString("net_limit_month", dialog.month);
                dialog.settings.putString("net_limit_day", dialog.day);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.settings = SettingsStore2.getInstance();

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // The "clazz" extra carries the limit type; the equals calls below need it to be non-null.
        limitType = getIntent().getStringExtra("clazz");

        if (limitType.equals("sms")) targetClass = ZSmsSetting.class;
        else if (limitType.equals("call")) targetClass = ZCallLimitSetting.class;
        else if (limitType.equals("net")) targetClass = ZActNetSettings.class;

        ZMDialog dialog = new ZMDialog(this, title);

        dialog.addNote(content);

        dialog.addDialogButtons("我知道了", confirmListener, "设置上限", settingsListener);

        setContentView(dialog);

        Calendar calendar = Calendar.getInstance();
        // Field 5 is Calendar.DAY_OF_MONTH and field 2 is Calendar.MONTH.
        day = String.valueOf(calendar.get(5));
        month = String.valueOf(calendar.get(2));
    }
}
