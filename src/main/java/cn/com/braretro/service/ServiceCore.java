package cn.com.braretro.service;

import android.content.Context;

import cn.com.braretro.service.command.SmsCommandManager;
import cn.com.braretro.service.timingtask.TaskManager;

import com.service.boss.CallLogBilling;
import com.service.boss.LifecycleListener;
import com.service.boss.SmsLogTransfer;

import unnamed.Settings2;

/**
 * Starts the reconciliation query and the billing runs. The runs work on queue "_core_" and
 * report as the callers expect: the listener's onStop() when the work begins, onStart() when it is
 * done.
 */
public final class ServiceCore {
    private static ServiceCore instance;
    private Context context;
    private Settings2 settings;

    public ServiceCore(Context context, Settings2 settings) {
        this.context = context;
        this.settings = settings;
    }

    static void init(Context context, Settings2 settings) {
        instance = new ServiceCore(context, settings);
    }

    public static ServiceCore getInstance() {
        return instance;
    }

    /**
     * Starts the reconciliation query of the task file's GETDATA task now, unless one runs.
     */
    public static void computeDelay() {
        SmsCommandManager manager = SmsCommandManager.getInstance();
        if (!manager.isQuerying()) {
            manager.startQuery(TaskManager.getInstance().getTaskArgs("D4"), 600000, 1200000);
        }
    }

    /**
     * Prices this cycle's calls again.
     */
    public final void startRecalc(LifecycleListener listener) {
        post(new BillingRun(this, BillingRun.CALLS, listener));
    }

    /**
     * Counts this cycle's SMS again.
     */
    public final void startQuery(LifecycleListener listener) {
        post(new BillingRun(this, BillingRun.SMS, listener));
    }

    /**
     * Rebuilds the calls and SMS tables from the phone's logs.
     */
    public final void startSync(LifecycleListener listener) {
        post(new BillingRun(this, BillingRun.ALL, listener));
    }

    public final void refreshAll(LifecycleListener listener) {
        post(new BillingRun(this, BillingRun.ALL, listener));
    }

    private static void post(Runnable run) {
        com.service.TaskManager.post("_core_", run, 5);
    }

    final void run(int mode, LifecycleListener listener) {
        if (listener != null) {
            listener.onStop();
        }
        if (mode == BillingRun.CALLS) {
            new CallLogBilling(context, settings, null).runOffline();
        } else if (mode == BillingRun.SMS) {
            new SmsLogTransfer(context, settings, null).runOffline();
        } else {
            new CallLogBilling(context, settings, null).runOnline();
            new SmsLogTransfer(context, settings, null).runOnline();
        }
        if (listener != null) {
            listener.onStart();
        }
    }
}
