/*
 * Loads a section table through ZftNative.loadMobileSection and caches it in static fields keyed
 * by the file's absolute path. A later loader for the same path reuses the cached array.
 * getSection returns whatever the last load left, including null.
 */
package com.service.boss;

import android.content.Context;

import com.data.ZftNative;

import java.io.File;

public final class MobileSectionLoader {
	private static String cachedPath;
	private static int[] cachedSection;
	private Context context;

	public MobileSectionLoader(Context context, File file) {
		this.context = context;
		String filePath = file.getAbsolutePath();
		if ((!filePath.equals(cachedPath)) || (cachedSection == null)) {
			cachedPath = filePath;
			// Cleared before loading, so a failed load leaves null instead of the previous path's
			// table.
			cachedSection = null;
			try {
				cachedSection = ZftNative.loadMobileSection(cachedPath);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static int[] getSection()
	{
		return cachedSection;
	}
}
