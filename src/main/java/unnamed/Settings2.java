/*
 * Settings lookup by key, with one plain string getter and boolean, string and int getters that
 * take a default.
 */
package unnamed;

public abstract interface Settings2{
	public abstract String getString(String str);
	public abstract boolean getBoolean(String key, boolean defaultValue);
	public abstract String getStringOrDefault(String key, String defaultValue);
	public abstract int getInt(String key, int defaultValue);
}
