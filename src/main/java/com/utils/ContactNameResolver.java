/*
 * Looks up the contact name stored for a phone number. The SDK level, read by reflection from a
 * system property, picks the path: legacy contacts/phones and contacts/people on SDK 4 and below,
 * and the com.android.contacts data table above that. Both paths first query with the reversed
 * number as a LIKE prefix and, if that yields no rows, fall back to a LIKE suffix match on the
 * stored number. On both paths, a stored number more than five characters longer than the input is
 * not accepted as a match.
 */
package com.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

public final class ContactNameResolver {
	
	private static final String[] PEOPLE_PROJECTION = { "_id", "name" };

	private static final String[] PHONES_PROJECTION = { "person", "number", "type" };
	
	private static final Uri PEOPLE_URI = Uri.parse("content://contacts/people");
	
	private static final Uri PHONES_URI = Uri.parse("content://contacts/phones");
	
	/** Authority for the contacts provider */
	private static final Uri CONTACTS_AUTHORITY_URI = Uri.parse("content://com.android.contacts");
	
    /** Data contract */
	private static final Uri DATA_URI = Uri.withAppendedPath(CONTACTS_AUTHORITY_URI, "data");
	private static final Uri CONTACT_PHONES_URI = Uri.withAppendedPath(DATA_URI, "phones");
	
	/** Raw Contacts contract */
	private static final Uri RAW_CONTACTS_URI = Uri.withAppendedPath(CONTACTS_AUTHORITY_URI, "raw_contacts");
	
	private static final String[] RAW_CONTACT_PROJECTION = {"raw_contact_id", "data1"};
	
	private static final String[] DATA_PROJECTION = {"data"};
	private static final String[] DATA15_PROJECTION = {"data15"};
	
	/**
	 * Falls back to 3 when the property is empty or not a number, which sends callers down the
	 * legacy path.
	 */
	private static int getSdkVersion() {
		int version = 3;
		String sdk = getSystemProperty("ro.build.version.sdk");
		if(sdk != null){
			try{
				version = Integer.parseInt(sdk);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return version;
	}

	/**
	 * Returns the contact name for a phone number, or an empty string if none is found.
	 */
	public static String getContactName(Context context, String num) {
		String name = "";
		int version = getSdkVersion();
		// Upper bound on the length of a stored number that is accepted. For example, an
		// 8-character input gives 13, so a 14-character stored number is skipped.
		int cmpLen = num.length() + 5;
		if (version <= 4) {
			name = lookupNameByNumber(context, num, cmpLen);
		} else {
			ContentResolver cr = context.getContentResolver();
			// First query: data4 must start with the reversed input. An empty or missing result is
			// closed and replaced by a suffix match on data1.
			StringBuilder where = new StringBuilder();
			where.append("data4 like '");
			where.append(reverseString(num));
			where.append("%'");
			Cursor c = cr.query(CONTACT_PHONES_URI, RAW_CONTACT_PROJECTION, where.toString(),	null, null);
			if (c == null || c.getCount() <= 0) {
				if (c != null) {
					c.close();
					c = null;
				}
				where.delete(0, where.length());
				where.append("data1 like '%").append(num).append("'");
				c = cr.query(CONTACT_PHONES_URI, RAW_CONTACT_PROJECTION, where.toString(), null, null);
			}
			if (c != null && c.getCount() > 0 && c.moveToFirst()) {
				String rawId = null;
				do {
					c.getString(0);
					String tmp = c.getString(1);
					// An over-long number is skipped; continue still reaches the moveToNext
					// condition, so the next row is tried.
					if (tmp.length() > cmpLen) {
						continue;
					}
					rawId = c.getString(0);
					// Fetches the structured-name row of this raw contact. The first row found
					// ends the loop; if there is none, the next candidate number is tried.
					Cursor c1 = cr.query(DATA_URI, new String[]{"data1"}, "raw_contact_id=? and mimetype='vnd.android.cursor.item/name'", new String[]{rawId}, null);
					if(c1 != null){
						if(c1.getCount() > 0 && c1.moveToFirst()){
							name = c1.getString(0);
							c1.close();
							break;
						}
						c1.close();
					}
				} while (c.moveToNext());
			}
			if (c != null) {
				c.close();
				c = null;
			}
		}
		// Stays "" when no candidate yielded a name.
		return name;
	}

	/**
	 * Looks up the name through the legacy contacts provider, used on SDK 4 and below.
	 */
	private static String lookupNameByNumber(Context ctx, String num, int cmpLen) {
		String name = "";
		Cursor phoneCur = null;
		Cursor peopleCur = null;
		try {
			ContentResolver cr = ctx.getContentResolver();
			StringBuilder where = new StringBuilder();
			String tmp;
			boolean find = false;
			// The first query sits in its own try, so if it throws, find stays false and the
			// suffix query is run instead.
			try{
				where.append("number_key like '");
				where.append(reverseString(num));
				where.append("%'");
				phoneCur = cr.query( PHONES_URI, PHONES_PROJECTION, where.toString(), null, null);
				find = true;
			}catch(Exception e){
				e.printStackTrace();
			}
			if (!find || phoneCur == null || phoneCur.getCount() <= 0) {
				if (phoneCur != null) {
					phoneCur.close();
					phoneCur = null;
				}
				where.delete(0, where.length());
				where.append("number like '%");
				where.append(num).append("'");
				phoneCur = cr.query( PHONES_URI, PHONES_PROJECTION, where.toString(), null, null);
			}

			find = false;
			long peopleId = -1L;
			// Takes the person id of the first phone row whose number is within cmpLen.
			if (phoneCur.getCount() > 0 && phoneCur.moveToFirst()) {
				do {
					tmp = phoneCur.getString(1);
					if(tmp.length() <= cmpLen){
						peopleId = phoneCur.getLong(0);
						find = true;
						break;
					}
				} while (phoneCur.moveToNext());
			}
			if(phoneCur != null){
				phoneCur.close();
				phoneCur = null;
			}
			
			// Only a matched id leads to a people query, whose name column becomes the result.
			if(find){
				where.delete(0, where.length());
				where.append("people._id=").append(peopleId);
				peopleCur = cr.query(PEOPLE_URI, PEOPLE_PROJECTION, where.toString(), null, null);
				if(peopleCur != null && peopleCur.moveToFirst()){
					name = peopleCur.getString(peopleCur.getColumnIndex(PEOPLE_PROJECTION[1]));
				}
			}
		}  catch (Exception e) {
			// Any failure leaves name as ""; the finally block closes whichever cursor is still
			// open.
			e.printStackTrace();
		} finally{
			if(phoneCur != null){
				phoneCur.close();
			}
			if(peopleCur != null){
				peopleCur.close();
			}
		}
        return name;
	}

	/**
	 * Calls android.os.SystemProperties.get by reflection and returns "" if the class or the call
	 * fails.
	 */
	private static String getSystemProperty(String propName) {
		String value = "";
		try {
			Class<?> sp = Class.forName("android.os.SystemProperties");
			Method get = sp.getMethod("get", String.class);

			value = (String) get.invoke(sp, propName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns the characters in reverse order, for example "123" becomes "321"; null stays null.
	 */
	private static String reverseString(String s){
		if (s == null){
			return null;
		}
		int N = s.length();
		StringBuilder buf = new StringBuilder(N);
		for (int i = N-1; i >= 0; i--){
			buf.append(s.charAt(i));
		}
		return buf.toString();
	}
}
