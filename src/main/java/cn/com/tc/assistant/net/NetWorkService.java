/*
 * Background service that builds the traffic counters, optionally shows the floating traffic
 * window and drives one TrafficHandler polling loop. onCreate fills the counter list. onStart
 * creates the handler on the first start and turns the intent's target extra into handler
 * messages. The counter list is shared with the handler, and its order decides which counter gets
 * each routed event, because the handler stops at the first counter of a matching type for most
 * messages. The static instance points at the running service and is cleared on destroy.
 */
package cn.com.tc.assistant.net;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;

import cn.com.tc.assistant.net.compenent.TrafficFloatWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class NetWorkService extends Service {
    private static NetWorkService instance = null;
    private ArrayList monitors;
    private TrafficHandler handler;
    private SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Static reference to the live service; set here and cleared in onDestroy.
        instance = this;
        // Whether the per-uid statistics directory exists decides if a PackageTrafficMonitor is
        // added; without it only TrafficMonitor and WifiTrafficCounter run, in that order.
        if (new File("/proc/uid_stat/").exists()) {
            this.monitors = new ArrayList(3);
            this.monitors.add(new TrafficMonitor(this));
            this.monitors.add(new WifiTrafficCounter(this));
            this.monitors.add(new PackageTrafficMonitor(this));
        }
        else {
            this.monitors = new ArrayList(2);
            this.monitors.add(new TrafficMonitor(this));
            this.monitors.add(new WifiTrafficCounter(this));
        }
        // When the float_window_switch preference is on, the shared float window is shown and laid
        // out as the service starts.
        if (this.prefs.getBoolean("float_window_switch", false)) {
            TrafficFloatWindow floatWindow = TrafficFloatWindow.getInstance();
            floatWindow.show(this.prefs, this);
            floatWindow.updateLayout(this.prefs);
        }
        // Calendar months are zero-based, so adding 1 gives 1 to 12; the stored value is replaced
        // only when it is already nonzero.
        int currentMonth = Calendar.getInstance().get(2) + 1;
        if (this.prefs.getInt("current_month_balance", 0) != 0) {
            final SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("current_month_balance", currentMonth);
            editor.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onStart(final Intent intent, final int int2) {
        super.onStart(intent, int2);
        // The first start creates the handler and sends 54870, which starts the polling loop at
        // once; later starts reuse the same handler.
        if (this.handler == null) {
            (this.handler = new TrafficHandler(null, this.monitors)).sendEmptyMessage(54870);
        }
        // A null intent carries no target, so it only sends 54870 again to restart polling.
        if (intent == null) {
            if (this.handler == null) {
                if (this.monitors == null) {
                    if (new File("/proc/uid_stat/").exists()) {
                        (this.monitors = new ArrayList(3)).add(new TrafficMonitor(this));
                        this.monitors.add(new WifiTrafficCounter(this));
                        this.monitors.add(new PackageTrafficMonitor(this));
                    }
                    else {
                        (this.monitors = new ArrayList(2)).add(new TrafficMonitor(this));
                        this.monitors.add(new WifiTrafficCounter(this));
                    }
                }
                (this.handler = new TrafficHandler(null, this.monitors)).sendEmptyMessage(54870);
            }
            else {
                this.handler.sendEmptyMessage(54870);
            }
        }
        else {
            // Each known target maps to one handler message; a missing or unknown target, or an
            // extra that fails its check, sends nothing.
            final String stringExtra = intent.getStringExtra("target");
            if (stringExtra != null) {
                dispatch: {
                    if ("net_change".equals(stringExtra)) {
                        this.handler.sendEmptyMessage(54874);
                    }
                    else if ("mobile_hs".equals(stringExtra)) {
                        // custom1 is sent as the new balance with month set to 1, which makes the
                        // handler call setBalance on the first type-0 counter; a missing or
                        // negative value sends nothing.
                        final long longExtra = intent.getLongExtra("custom1", -1L);
                        if (longExtra >= 0L) {
                            final Message obtainMessage = this.handler.obtainMessage(54875);
                            obtainMessage.getData().putLong("custom1", longExtra);
                            obtainMessage.getData().putLong("month", 1L);
                            this.handler.sendMessage(obtainMessage);
                            break dispatch;
                        }
                    }
                    else {
                        final boolean equals = "mobile_bday".equals(stringExtra);
                        final long n = 0L;
                        if (equals) {
                            // The day is read as the int extra custom; Bundle.getInt returns 0
                            // when it is missing, and 0 sends nothing.
                            final long n2 = intent.getExtras().getInt("custom");
                            if (n2 != n) {
                                final Message obtainMessage2 = this.handler.obtainMessage(54876);
                                obtainMessage2.getData().putLong("bday", n2);
                                this.handler.sendMessage(obtainMessage2);
                                break dispatch;
                            }
                        }
                        else {
                            if ("mobile_tc".equals(stringExtra)) {
                                this.handler.sendMessage(this.handler.obtainMessage(54877));
                                break dispatch;
                            }
                            if ("package_clear_day".equals(stringExtra)) {
                                this.handler.sendMessage(this.handler.obtainMessage(54878));
                                break dispatch;
                            }
                            // Both monthly clears use message 54879 and differ only in
                            // package_state, 2 for gprs and 3 for wifi, which the handler passes
                            // to the first type-2 counter's setState.
                            if ("package_clear_month_gprs".equals(stringExtra)) {
                                final Message obtainMessage3 = this.handler.obtainMessage(54879);
                                obtainMessage3.getData().putInt("package_state", 2);
                                this.handler.sendMessage(obtainMessage3);
                                break dispatch;
                            }
                            if ("package_clear_month_wifi".equals(stringExtra)) {
                                final Message obtainMessage4 = this.handler.obtainMessage(54879);
                                obtainMessage4.getData().putInt("package_state", 3);
                                this.handler.sendMessage(obtainMessage4);
                                break dispatch;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
