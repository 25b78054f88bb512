/*
 * Small file helpers: a move done by renaming and a read of a whole file into memory.
 */
package com.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
	
	public static boolean moveFile(File srcFile, File destFile) {
		boolean ok = false;
		// A missing source returns false without an attempt; otherwise the result of renameTo is
		// passed through, and an exception also yields false.
		if (srcFile.exists()) {
			try {
				ok = srcFile.renameTo(destFile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return ok;
	}
	
	/**
	 * Reads the whole file, or returns null if it does not exist.
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		byte[] data = null;
		if(file.exists()){
			FileInputStream in = new FileInputStream(file);
			// The buffer is sized from available(), and one read call fills it.
			data = new byte[in.available()];
			in.read(data);
			in.close();
		}
        return data;
	}
}
