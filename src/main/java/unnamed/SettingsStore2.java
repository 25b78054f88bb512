package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The app's string key/value settings. Every value is a string, and a missing key gives null from
 * the one-argument readers. Writes stay in memory until commit, which stores all values in the
 * file "settings" of the application's files directory. The many reader and writer names are
 * aliases of get, put and commit.
 */
public final class SettingsStore2 implements Settings2 {
	private static SettingsStore2 instance;
	private Context context;
	private Properties values = new Properties();

	private SettingsStore2(Context context) {
		this.context = context;
		try {
			FileInputStream in = new FileInputStream(getFile());
			values.load(in);
			in.close();
		} catch (IOException e) {
			// No file yet: no settings.
		}
	}

	/**
	 * The application calls this at start with itself, before anything asks for the instance.
	 * Each call reads the file again into a new instance.
	 */
	public static void init(Context context) {
		instance = new SettingsStore2(context);
	}

	public static SettingsStore2 getInstance() {
		return instance;
	}

	/**
	 * The context given to init; the other stores work in its files directory too.
	 */
	public final Context getContext() {
		return context;
	}

	private File getFile() {
		return new File(context.getFilesDir(), "settings");
	}

	public final String get(String key) {
		return values.getProperty(key);
	}

	public final String get(String key, String defaultValue) {
		return values.getProperty(key, defaultValue);
	}

	@Override
	public final String getString(String key) {
		return get(key);
	}

	public final String getString(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	public final String getValue(String key) {
		return get(key);
	}

	public final String getValue(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	public final String getOrDefault(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	@Override
	public final String getStringOrDefault(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	/**
	 * A missing or non-numeric value gives defaultValue.
	 */
	@Override
	public final int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(get(key, String.valueOf(defaultValue)).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public final String getIntAsString(String key, int defaultValue) {
		return String.valueOf(getInt(key, defaultValue));
	}

	/**
	 * Booleans are stored as the text "true" or "false".
	 */
	@Override
	public final boolean getBoolean(String key, boolean defaultValue) {
		String value = get(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * A null value removes the key.
	 */
	public final void put(String key, String value) {
		if (value == null)
			values.remove(key);
		else
			values.setProperty(key, value);
	}

	public final void putString(String key, String value) {
		put(key, value);
	}

	public final void putValue(String key, String value) {
		put(key, value);
	}

	public final void remove(String key) {
		values.remove(key);
	}

	/**
	 * Writes every value to the file; a failure is printed and the values stay in memory.
	 */
	public final synchronized void commit() {
		try {
			FileOutputStream out = new FileOutputStream(getFile());
			values.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void save() {
		commit();
	}

	public final void flush() {
		commit();
	}
}
