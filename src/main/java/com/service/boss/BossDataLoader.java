package com.service.boss;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the plan lists that the data package puts in the data folder
 * (Zft_Application.getDataDirPath(): files/CITYID/Brand/). Both files use the tree's record-list
 * form: a big-endian short count, then that many records, each in its own class's binary layout.
 * <ul>
 * <li>VOICE_FILE ("100870072046.d"): voice plans, each written by SubscriptionSettings.writeTo and
 * read back by readState.</li>
 * <li>DATA_FILE ("478102313272.d"): data plans, each written by PersistedRecord.writeTo and read
 * back by readFields. A plan's size in KB stands in its timestamp, which ZCallFavDefultList reads as
 * the plan's value.</li>
 * </ul>
 * A missing file gives an empty list; a damaged one throws IOException.
 */
public final class BossDataLoader {
	public static final String VOICE_FILE = "100870072046.d";
	public static final String DATA_FILE = "478102313272.d";

	/**
	 * The voice plans (SubscriptionSettings) of dataDir.
	 */
	public static ArrayList loadRecords(File dataDir) throws IOException {
		ArrayList list = new ArrayList();
		File file = new File(dataDir, VOICE_FILE);
		if (!file.exists()) {
			return list;
		}
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			for (int n = in.readShort(); n > 0; n--) {
				SubscriptionSettings plan = new SubscriptionSettings();
				plan.readState(in);
				list.add(plan);
			}
		} finally {
			in.close();
		}
		return list;
	}

	/**
	 * The data plans (PersistedRecord) of dataDir.
	 */
	public static ArrayList loadAccounts(File dataDir) throws IOException {
		ArrayList list = new ArrayList();
		File file = new File(dataDir, DATA_FILE);
		if (!file.exists()) {
			return list;
		}
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			for (int n = in.readShort(); n > 0; n--) {
				PersistedRecord record = new PersistedRecord();
				record.readFields(in);
				list.add(record);
			}
		} finally {
			in.close();
		}
		return list;
	}

	/**
	 * The voice plan of dataDir whose id is id, or null. key is the string the plan download
	 * hands back for the chosen plan; without one no plan is given out.
	 */
	public static SubscriptionSettings findRecord(String key, int id, File dataDir) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		try {
			for (Object plan : loadRecords(dataDir)) {
				if (((SubscriptionSettings) plan).getId() == id) {
					return (SubscriptionSettings) plan;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
