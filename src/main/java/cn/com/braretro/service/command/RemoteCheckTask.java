package cn.com.braretro.service.command;

import unnamed.Logger;

/**
 * Runs after a query on queue "_tot_" with its values as "name|=|value|;|...". Sending them to the
 * server needs unnamed.RemoteApi, which is not written yet; until then the values are only logged.
 */
final class RemoteCheckTask implements Runnable {
    private CommandManager2 manager;
    private String summary;

    RemoteCheckTask(CommandManager2 manager, String summary) {
        this.manager = manager;
        this.summary = summary;
    }

    public final void run() {
        Logger.debug("RemoteCheckTask", summary);
    }
}
