package cn.com.braretro.service.command;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.service.TaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.Logger;
import unnamed.SettingsStore2;

final class CommandManager2 implements Runnable {
    final private ArrayList plugins = new ArrayList<>(10);
    private ProgressStage stage;
    long timeout = 120000;
    long maxTimeout = 20 * 60 * 1000;
    int pendingCount;
    private SemantemeAnalyzer analyzer;
    private Thread watcherThread = null;
    Context mContext;
    private String[] commands;
    private SmsCommandManager smsManager;
    long startTime;
    private ArrayList listeners = new ArrayList();
    private HashMap variants = new HashMap();

    private Runnable runnable = new TimeoutWatcher(this);

    public CommandManager2(Context context, SmsCommandManager smsManager) {
        mContext = context;
        this.smsManager = smsManager;
        startTime = System.currentTimeMillis();
    }

    // not private: TimeoutWatcher sends the finish stage
    void notifyStatus(ProgressStage progressStage, String str) {
        synchronized (listeners) {
            CommandCallback[] callbacks = (CommandCallback[]) listeners.toArray(new CommandCallback[0]);
            for (CommandCallback onResult : callbacks) {
                try {
                    stage = progressStage;
                    onResult.onResult(progressStage, str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void applyVariants(HashMap hashMap) {
        Set<Map.Entry> entrySet = hashMap.entrySet();
        MappedVariantStore mappedVariantStore = new MappedVariantStore();
        mappedVariantStore.open();
        for (Map.Entry entry : entrySet) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if ((!key.startsWith("SECOND")) && (!variants.containsKey(key))) {
                if (VariantWriter.save(mContext, key, value)) {
                    Logger.debug("CommandManager", String.format("Variant name=%s value=%s update success", new Object[]{key, value}));
                } else {
                    Logger.info("CommandManager", String.format("Variant name=%s value=%s save Fail", new Object[]{key, value}));
                }
                variants.put(key, value);
                mappedVariantStore.saveRecord(key, value);
                Intent intent = new Intent();
                intent.setAction("cn.com.wali.zft.plugin.var");
                intent.putExtra("pkg", mContext.getPackageName());
                intent.putExtra("key", key);
                intent.putExtra("value", value);
                mContext.sendBroadcast(intent);
            }
        }
        mappedVariantStore.close();
        hashMap.clear();
    }

    final void reportFinish() {
        SettingsStore2.getInstance().put("last_dz_date", String.valueOf(System.currentTimeMillis()));
        SettingsStore2.getInstance().save();
        this.smsManager.reset();
        Intent intent = new Intent();
        intent.setAction("com.zft.task.finish");
        intent.putExtra("key_value", variants);
        mContext.sendBroadcast(intent);
        mContext.sendBroadcast(new Intent("cn.com.tc.assistant.widget.balance"));
        mContext.sendBroadcast(new Intent("cn.com.tc.assistant.widget.call"));
        mContext.sendBroadcast(new Intent("cn.com.tc.assistant.widget.sms"));
        mContext.sendBroadcast(new Intent("cn.com.tc.assistant.widget.traffic"));
        mContext.sendBroadcast(new Intent("cn.com.tc.assistant.widget.score"));
        StringBuffer stringBuffer = new StringBuffer(128);
        for (Map.Entry entry : (Set<Map.Entry>) variants.entrySet()) {
            stringBuffer.append((String) entry.getKey());
            stringBuffer.append("|=|");
            stringBuffer.append((String) entry.getValue());
            stringBuffer.append("|;|");
        }
        String summary = stringBuffer.toString();
        TaskManager.post("_tot_", new RemoteCheckTask(this, summary), 1);
    }

    final void addListener(CommandCallback callback) {
        if (!this.listeners.contains(callback)) {
            synchronized (this.listeners) {
                this.listeners.add(callback);
            }
        }
    }

    public final void handleSms(String sender, String body) {
        HashMap result = new HashMap();
        int i = 0;
        while (true) {
            if (i >= plugins.size()) {
                break;
            }
            Command command = (Command) plugins.get(i);
            if ((command instanceof SmsRequestCommand) && command.state != TaskState.NONE && command.status == FillState.EMPTY) {
                try {
                    HashMap parsed = command.parse(body.getBytes());
                    if (parsed != null && parsed.size() > 0) {
                        command.status = FillState.FULL;
                        // only a reply to a sent command counts, not every SMS that arrives
                        pendingCount--;
                        // only numeric values are kept
                        for (Map.Entry entry : (Set<Map.Entry>) parsed.entrySet()) {
                            if (TextUtils.isDigitsOnly((CharSequence) entry.getValue())) {
                                result.put(entry.getKey(), entry.getValue());
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            } else {
                i++;
            }
        }
        this.analyzer.analyze(body, result);
        applyVariants(result);
    }

    public final void sync(String[] rawCommands, long timeout) {
        if (rawCommands == null) {
            notifyStatus(ProgressStage.error, "同步指令不存在");
            reportFinish();
            return;
        }
        this.commands = new String[rawCommands.length];
        this.timeout = timeout;
        for (int i = 0; i < commands.length; i++) {
            // plain ids are kept as they are
            commands[i] = DataParser.isDigits(rawCommands[i]) ? DataParser.decodeString(rawCommands[i]) : rawCommands[i];
        }
        ArrayList arrayList = new ArrayList();
        String[] decoded = commands;
        for (String str : decoded) {
            boolean enabled = true;
            String disabledCommands = SettingsStore2.getInstance().getString("disable_command", "");
            boolean disabled = disabledCommands.indexOf(str) >= 0;
            if (disabled) {
                enabled = false;
            } else if (str.endsWith("W")) {
                enabled = false;
            } else if (str.endsWith("WBY")) {
                enabled = false;
            }
            if (enabled) {
                arrayList.add(str);
            }
        }
        commands = (String[]) arrayList.toArray(new String[0]);
        new Thread(this).start();
    }

    final void removeListener(CommandCallback callback) {
        synchronized (listeners) {
            listeners.remove(callback);
        }
    }

    public final void run() {
        try {
            notifyStatus(ProgressStage.start, null);
            this.analyzer = new SemantemeAnalyzer(mContext, new File(mContext.getFilesDir(), "dict"));
            this.analyzer.load();
            boolean allLoaded = true;
            for (int i = 0; i < commands.length; i++) {
                String name = commands[i];
                CommandPackage load = CommandLoader.load(mContext, name);
                boolean loaded = false;
                if (!(load == null || load.commands == null)) {
                    if ("SMS".equals(load.id)) {
                        SmsRequestCommand smsCommand = new SmsRequestCommand(mContext, load);
                        plugins.add(smsCommand);
                        loaded = true;
                    }
                }
                allLoaded &= loaded;
            }
            if (allLoaded) {
                notifyStatus(ProgressStage.load, null);
                boolean panic = false;
                for (int i = 0; i < plugins.size(); i++) {
                    Command command = (Command) plugins.get(i);
                    if (command instanceof SmsRequestCommand) {
                        command.start();
                        if (command.state != TaskState.SecurityPANIC) {
                            pendingCount++;
                        } else {
                            pendingCount = 0;
                            panic = true;
                            break;
                        }
                    }
                }

                if (panic) {
                    notifyStatus(ProgressStage.error, "可能是您禁用了短信权限，我们是通过短信与营业厅(10086/10010/10000)获取您的消费信息。如果您仍然想获取营业厅消费信息打开对应的安全选项后再次对账即可与营业厅同步");
                    reportFinish();
                    return;
                }
                this.watcherThread = new Thread(this.runnable);
                this.watcherThread.start();
                return;
            }
            notifyStatus(ProgressStage.error, "数据载入错误，请尝试手动执行数据版本更新来解决此问题");
            reportFinish();
        } catch (Exception e) {
            e.printStackTrace();
            if (listeners != null) {
                notifyStatus(ProgressStage.error, "未知错误");
            }
            reportFinish();
        }
    }
}
