package cn.com.braretro.service.command;

import unnamed.RemoteApi;
import unnamed.SettingsStore2;

/**
 * Runs after a query on queue "_tot_" with its values as "name|=|value|;|...", and sends them to the
 * server.
 */
final class RemoteCheckTask implements Runnable {
    private CommandManager2 manager;
    private String summary;

    RemoteCheckTask(CommandManager2 manager, String summary) {
        this.manager = manager;
        this.summary = summary;
    }

    public final void run() {
        SettingsStore2 settings = SettingsStore2.getInstance();
        RemoteApi.uploadValues(settings.getContext(), settings, summary);
    }
}
