/*
 * Reads the favorites list from a private app file, a short count then that many Announcement
 * records each read by readFrom; any read failure, including a missing file, returns null.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class FavoriteStore {
	public static ArrayList loadFavorites(Context c) {
		ArrayList v = null;
		File fp = new File(c.getFilesDir(), "favInfo");
		FileInputStream in = null;
		DataInputStream din = null;
		try {
			in = new FileInputStream(fp);
			din = new DataInputStream(in);
			v = new ArrayList(10);
			// A negative count yields an empty list.
			short count = din.readShort();
			for (int i = 0; i < count; i++) {
				Announcement ai = new Announcement();
				ai.readFrom(din);
				v.add(ai);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			v = null;
		} finally {
			if (in != null && din != null) {
				try {
					din.close();
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return v;
	}
}
