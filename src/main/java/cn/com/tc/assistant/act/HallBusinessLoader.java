/*
 * Fetches a command map through RemoteApi. For each of the keys ytc, gtc and djb found in the map,
 * it saves that key's commands to a file, reads the file back, and adds a titled menu entry when
 * records come back. The outcome reaches the UI only through handle.handler: message 10000 once
 * all three keys are checked, or 10001 when no map came back.
 */
package cn.com.tc.assistant.act;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.RecordFileReader;
import unnamed.RemoteApi;
import unnamed.SettingsStore2;

/**
 * 加载业务
 */
final class HallBusinessLoader implements Runnable {

    /**
     * the parent ZActHallBusinessHandle that contains the UI and states
     */
    private ZActHallBusinessHandle handle;

    HallBusinessLoader(ZActHallBusinessHandle handle) {
        this.handle = handle;
    }

    /**
     * 查询业务和指令的映射,解析出要显示的业务列表,然后通知界面
     */
    @Override
    public final void run() {
        SettingsStore2 settingsStore = SettingsStore2.getInstance();
        handle.commandMap = RemoteApi.fetchMap(handle, settingsStore);
        if (this.handle.commandMap != null) {
            // The three keys are checked in this order, so their menu entries appear in this
            // order. A key that is absent from the map adds no entry and no file.
            if (this.handle.commandMap.get("ytc") != null) {
                this.handle.mainSetFile = new File(this.handle.getFilesDir(), "tcbl_ytc");
                // saveCommands runs before readRecords, so the records are read from the file
                // named tcbl_ytc after it has been written.
                this.handle.saveCommands(this.handle.mainSetFile, "ytc");
                ArrayList records = RecordFileReader.readRecords(this.handle, "tcbl_ytc");
                // An entry is added only when readRecords returns a non-null list with at least
                // one record.
                if (this.handle.mainSetFile != null && records != null && records.size() > 0) {
                    // currentItem is replaced for each entry that is added, so afterwards it
                    // refers to the last entry added.
                    this.handle.currentItem = new HashMap();
                    this.handle.currentItem.put("title", "主套餐");
                    this.handle.menuItems.add(this.handle.currentItem);
                }
            }

            if (this.handle.commandMap.get("gtc") != null) {
                this.handle.netSetFile = new File(this.handle.getFilesDir(), "tcbl_gtc");
                this.handle.saveCommands(this.handle.netSetFile, "gtc");
                // Same steps as for ytc, using the file name tcbl_gtc.
                ArrayList records = RecordFileReader.readRecords(this.handle, "tcbl_gtc");
                if (this.handle.netSetFile != null && records != null && records.size() > 0) {
                    this.handle.currentItem = new HashMap();
                    this.handle.currentItem.put("title", "上网套餐");
                    this.handle.menuItems.add(this.handle.currentItem);
                }
            }

            if (this.handle.commandMap.get("djb") != null) {
                this.handle.stackPackFile = new File(this.handle.getFilesDir(), "tcbl_djb");
                this.handle.saveCommands(this.handle.stackPackFile, "djb");
                // Same steps again, using the file name tcbl_djb.
                ArrayList records = RecordFileReader.readRecords(this.handle, "tcbl_djb");
                if (this.handle.stackPackFile != null && records != null && records.size() > 0) {
                    this.handle.currentItem = new HashMap();
                    this.handle.currentItem.put("title", "叠加包");
                    this.handle.menuItems.add(this.handle.currentItem);
                }
            }

            // 10000 is sent even when none of the keys added an entry, so menuItems may still be
            // empty when the UI handles this message.
            this.handle.handler.sendEmptyMessage(10000);
        } else {
            // 10001 is sent only when fetchMap returned null; in that case no file is written and
            // no entry is added.
            this.handle.handler.sendEmptyMessage(10001);
        }

    }
}
