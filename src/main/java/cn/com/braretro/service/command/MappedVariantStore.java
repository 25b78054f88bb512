package cn.com.braretro.service.command;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import unnamed.SettingsStore2;

/**
 * The values the queries of one day stored, in files/mvs (a java.util.Properties file; the key
 * "_day" holds the day as yyyyMMdd). open() starts from today's values, or from none on a new day;
 * saveRecord adds one; close() writes them.
 */
public final class MappedVariantStore {
    private static final String DAY = "_day";
    private Properties values;

    public MappedVariantStore() {
    }

    public final void open() {
        values = read();
        if (!today().equals(values.getProperty(DAY))) {
            values.clear();
            values.setProperty(DAY, today());
        }
    }

    public final void saveRecord(String key, String value) {
        values.setProperty(key, value);
    }

    public final void close() {
        try {
            FileOutputStream out = new FileOutputStream(file());
            values.store(out, null);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Today's values, or null when none were stored today. Needs no open().
     */
    public final HashMap loadTodayRecords() {
        Properties stored = read();
        if (!today().equals(stored.remove(DAY))) {
            return null;
        }
        return new HashMap(stored);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static File file() {
        // the files folder of the settings' context, as the other stores use
        return new File(SettingsStore2.getInstance().getContext().getFilesDir(), "mvs");
    }

    private static Properties read() {
        Properties stored = new Properties();
        try {
            FileInputStream in = new FileInputStream(file());
            stored.load(in);
            in.close();
        } catch (Exception e) {
            // no values stored yet
        }
        return stored;
    }
}
