package cn.com.braretro.service.command;

import android.content.Context;

import java.util.ArrayList;

/**
 * Runs one query at a time and keeps the callbacks the screens register; a registered callback
 * that is also a MessageFilter is offered every incoming SMS. ZftApplication creates it.
 */
public final class SmsCommandManager {
    private static SmsCommandManager instance;
    private final Context context;
    private final ArrayList callbacks = new ArrayList();
    private CommandManager2 current;

    private SmsCommandManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new SmsCommandManager(context);
    }

    public static SmsCommandManager getInstance() {
        return instance;
    }

    public final synchronized boolean isQuerying() {
        return current != null;
    }

    /**
     * Does nothing while a query runs. The ids are plain or encoded command ids (DataParser).
     */
    public final synchronized void startQuery(String[] commandIds, long timeout, long maxTimeout) {
        if (current != null) {
            return;
        }
        CommandManager2 manager = new CommandManager2(context, this);
        current = manager;
        manager.maxTimeout = maxTimeout;
        for (Object callback : callbacks) {
            manager.addListener((CommandCallback) callback);
        }
        manager.sync(commandIds, timeout);
    }

    /**
     * Also reaches a query already running. The query's own lock is taken outside this one: its
     * callbacks call back in here.
     */
    public final void registerCallback(CommandCallback callback) {
        CommandManager2 manager;
        synchronized (this) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            manager = current;
        }
        if (manager != null) {
            manager.addListener(callback);
        }
    }

    public final void unregisterCallback(CommandCallback callback) {
        CommandManager2 manager;
        synchronized (this) {
            callbacks.remove(callback);
            manager = current;
        }
        if (manager != null) {
            manager.removeListener(callback);
        }
    }

    final synchronized void reset() {
        current = null;
    }

    /**
     * An incoming SMS (all its parts joined): the running query reads it, then the filters are
     * offered it until one claims it.
     */
    public final void onSms(String address, String body) {
        CommandManager2 manager;
        Object[] filters;
        synchronized (this) {
            manager = current;
            filters = callbacks.toArray();
        }
        if (manager != null) {
            manager.handleSms(address, body);
        }
        for (Object filter : filters) {
            if (filter instanceof MessageFilter && ((MessageFilter) filter).matches(body, address)) {
                break;
            }
        }
    }
}
