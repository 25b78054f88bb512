/*
 * Mutable holder of an icon Drawable, a long uid and five string fields, with no behavior.
 */
package cn.com.tc.assistant.net;

import android.graphics.drawable.Drawable;

public final class AppInfo {
	public Drawable icon;
	public String label;
	public long uid;
	public String packageName;
	public String path;
	public String className;
	public String summary;
}
