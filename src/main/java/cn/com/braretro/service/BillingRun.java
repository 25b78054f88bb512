package cn.com.braretro.service;

import com.service.boss.LifecycleListener;

/**
 * One billing run of ServiceCore on its queue.
 */
final class BillingRun implements Runnable {
    static final int CALLS = 1;
    static final int SMS = 2;
    static final int ALL = 3;
    private ServiceCore core;
    private int mode;
    private LifecycleListener listener;

    BillingRun(ServiceCore core, int mode, LifecycleListener listener) {
        this.core = core;
        this.mode = mode;
        this.listener = listener;
    }

    public final void run() {
        core.run(mode, listener);
    }
}
