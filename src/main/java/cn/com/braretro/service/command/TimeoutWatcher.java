package cn.com.braretro.service.command;

/**
 * Ends a query: waits until every sent command has its reply, or timeout has passed since the SMS
 * went out (never longer than maxTimeout from the query's start), then sends the finish stage.
 */
final class TimeoutWatcher implements Runnable {
    private CommandManager2 manager;

    TimeoutWatcher(CommandManager2 manager) {
        this.manager = manager;
    }

    public final void run() {
        long deadline = Math.min(System.currentTimeMillis() + manager.timeout, manager.startTime + manager.maxTimeout);
        while (manager.pendingCount > 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        manager.reportFinish();
        manager.notifyStatus(ProgressStage.finish, null);
    }
}
