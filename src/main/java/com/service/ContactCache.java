/*
 * Keeps an in-memory list of phone contacts and a map from the hash of each trimmed number to a
 * list position, so callers can turn a number into a name without querying the provider. A single
 * instance is made by init. Its constructor posts a background load to the "_cload_" queue of
 * TaskManager and registers a ContactObserver whose change callbacks ask for another load. The
 * load picks the legacy or modern provider query by SDK level. ContactLoader then swaps the result
 * into contacts and indexByHash under the contacts monitor, which findByNumber and getContacts
 * also take; reloads happen at most once every five minutes.
 */
package com.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.data.ZftNative;
import com.service.boss.PNParser;
import com.service.boss.PhoneNumberIndexer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class ContactCache {

	/**
	 * Stays null until init is called, so getInstance returns null before that.
	 */
	private static ContactCache instance;

	private PNParser parser;
	
	/**
	 * Read once; a value of 4 or less makes the observer watch the legacy people URI, and
	 * ContactLoader makes the same check on its own when it picks a query.
	 */
	private int sdkVersion;
	
	/**
	 * Holds ContactEntry objects and is also the monitor guarding both this list and indexByHash;
	 * ContactLoader clears and refills it wholesale.
	 */
	ArrayList contacts;

	/**
	 * Maps the Integer hash of a trimmed number to the position of the last entry with that number
	 * in contacts.
	 */
	HashMap indexByHash;

	/**
	 * Set when a load finishes and 0 until then, so the first reloadIfStale call always posts a
	 * load.
	 */
	long lastLoadTime;
	
	Context context;
	
	private ContactCache(Context context) {
		super();
		this.contacts = new ArrayList(256);
		this.indexByHash = new HashMap();
		this.context = context;
		this.sdkVersion = getSdkVersion();
		// The load runs on the worker thread, so contacts stays empty until it finishes, even
		// after the constructor returns.
		reloadIfStale();
		
		// Both branches register the same observer type with descendants notified; only the
		// watched URI differs.
		if (this.sdkVersion <= 4) {
			ContentResolver cr = context.getContentResolver();
			ContentObserver observer = new ContactObserver(this, null);
			cr.registerContentObserver(
					Uri.parse("content://contacts/people"),
					true,
					observer);
		}
		else {
			ContentResolver cr = context.getContentResolver();
			Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			ContentObserver observer = new ContactObserver(this, null);
			cr.registerContentObserver(CONTENT_URI, true, observer);
		}
	 
	}

	/**
	 * Posts nothing while any task is pending on the "_cload_" queue, and a task stays counted
	 * there while it runs, so a load in progress also blocks another. Otherwise it posts only when
	 * 300000 ms (five minutes) have passed since the last load ended; for example, a change
	 * notification 2 minutes after a load finished starts nothing.
	 */
	final void reloadIfStale() {
		if (TaskManager.getPendingCount("_cload_") > 0) {
			return;
		}
		if (System.currentTimeMillis() - this.lastLoadTime >= 300000L) {
			TaskManager.post("_cload_", new ContactLoader(this), 5);
		}
	}

	public static ContactCache getInstance() {
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new ContactCache(context);
		}
		
	}
	
	/**
	 * Parses the number with the shared parser outside the lock, then looks up the hash of the
	 * trimmed form. An empty trimmed form gives null. A miss, or a stored position outside the
	 * list, gives a fresh entry that is not added to the cache: its name comes from spcialnumber
	 * or is "", it carries area info for the raw number, and its number field stays null.
	 */
	public final ContactEntry findByNumber(String number) {
		ContactEntry entry;
		if (this.parser == null) {
			this.parser = new PNParser();
		}
		this.parser.parserNumber(number);
		if (TextUtils.isEmpty(this.parser.getTrimnumber())) {
			entry = null;
		}
		else {
			synchronized (this.contacts) {
				// The lookup uses String.hashCode alone, the same key ContactLoader stores in
				// indexByHash.
				int i = this.parser.getTrimnumber().hashCode();
				Integer index = (Integer) this.indexByHash.get(i);
				if ((index == null)
						|| (index.intValue() < 0)
						|| (index .intValue() >= this.contacts.size())) {
					String str = PhoneNumberIndexer.spcialnumber(this.parser .getTrimnumber());
					entry = new ContactEntry();
					entry.name = (str == null ? "" : str);
					entry.pinyin = "";
					entry.areaInfo = PhoneNumberIndexer.getPhoneAreaInfo( context, 
													number);
				}
				else {
					entry = (ContactEntry) this.contacts.get(index);
				}
			}
		}
		return entry;
	}

	/**
	 * Returns the shared list itself, not a copy; the lock is released on return, and
	 * ContactLoader clears and refills this same list under that monitor.
	 */
	public final ArrayList getContacts() {
		synchronized (this.contacts) {
			return this.contacts;
		}
	}

	/**
	 * Frees the parser's resources and empties both collections; a later ContactLoader run fills
	 * them again.
	 */
	public final void release() {
		if (this.parser != null) {
			this.parser.Release();
		}
		this.contacts.clear();
		this.indexByHash.clear();
	}

	static final Uri baseUri = Uri.parse("content://com.android.contacts");

	/**
	 * Queries the contacts that have a phone number, in _id order, then the data rows of those
	 * contacts, and appends one ContactEntry per usable number to the given list; cacher is not
	 * read. It skips numbers under 3 characters, numbers that trim to empty, and rows whose
	 * contact_id is not among the listed contacts. An exception is printed and ends the load, and
	 * entries already appended stay in the list.
	 */
	static void loadContactsModern(ContactCache cacher, Context context,
			ArrayList contacts) {
		Cursor cursorContacts = null;
		Cursor cursorPhones = null;
		// make hash -> last index(start with 0) of numbers
		HashMap indexer = new HashMap(256);
		try {
			Uri contactsUri = Uri
					.withAppendedPath(ContactCache.baseUri, "contacts");
			Uri phonesUri = Uri.withAppendedPath(Uri.withAppendedPath(
					ContactCache.baseUri, "data"), "phones");
			ArrayList idList = null;
			ContentResolver contentResolver = context.getContentResolver();
			cursorContacts = contentResolver.query(contactsUri, new String[] {
					"display_name", "_id" }, "has_phone_number=1", null,
					"_id asc");
			// A null cursor or an empty result leaves the list unchanged.
			if (cursorContacts != null) {
				if (cursorContacts.getCount() > 0) {
					idList = new ArrayList(256);
					while (cursorContacts.moveToNext()) {
						ContactInfo item = new ContactInfo();
						item.name = cursorContacts.getString(0);
						item.id = cursorContacts.getLong(1);
						idList.add(item);
					}
				}
				cursorContacts.close();
				cursorContacts = null;

				if (idList != null) {
					int contactCount = idList.size();
					long lastId;
					// Builds a clause such as contact_id in(3,7,12), with commas only between ids.
					// It then excludes one account type and keeps only phone and group-membership
					// mimetypes.
					StringBuilder where = new StringBuilder(256);
					where.append("contact_id in(");
					for (int i = 0; i < contactCount; i++) {
						lastId = ((ContactInfo) idList.get(i)).id;
						where.append(lastId);
						if (i != (contactCount - 1)) {
							where.append(',');
						}
					}
					where.append(")");
					where.append(" and (account_type <>'com.evteria.WaliTalk' or account_type is null)");
					where.append(" and (mimetype = '"
							+ "vnd.android.cursor.item/phone_v2"
							+ "' or mimetype='"
							+ "vnd.android.cursor.item/group_membership" + "')");

					cursorPhones = contentResolver.query(phonesUri, new String[] {
							"data1", "data2", "contact_id" }, where.toString(), null, null);
					// nothing matched the filter: read all phone rows instead
					if ((cursorPhones != null) && (cursorPhones.getCount() == 0)) {
						cursorPhones.close();
						cursorPhones = null;
						// This query reads every phone data row with no filter; indexOfContact
						// still drops rows whose contact is missing from idList.
						cursorPhones = contentResolver.query(phonesUri,
								new String[] { "data1", "data2", "contact_id" }, null,
								null, null);
					}
					if (cursorPhones != null) {
						PNParser pnparser = new PNParser();
						while (cursorPhones.moveToNext()) {
							String number = cursorPhones.getString(0);
							if ((!TextUtils.isEmpty(number))) {
								if (number.length() < 3) {
									continue;
								}
								pnparser.parserNumber(number);
								String realNumer = pnparser.getTrimnumber();
								if (TextUtils.isEmpty(realNumer))
									continue;
								// count is the occurrence number of this trimmed number across
								// kept rows: the first row with it gets 0, the next 1, and so on,
								// so one number shared by two contacts yields counts 0 and 1.
								int i = -1;
								int hash = realNumer.hashCode();
								lastId = cursorPhones.getLong(2);
								if (indexer.containsKey(hash)) {
									i = ((Integer) indexer.get(hash))
											.intValue();
									i++;
								} else {
									i = 0;
								}
								int loc = indexOfContact(lastId, 0, idList,
										contactCount);
								// Skipping happens before indexer.put, so a row of an unlisted
								// contact does not advance the count.
								if (loc == -1) {
									continue;
								}
								indexer.put(hash, i);
								ContactEntry entry = new ContactEntry();
								entry.name = ((ContactInfo) idList.get(loc)).name;
								entry.number = realNumer;
								entry.type = cursorPhones.getInt(1);
								entry.contactId = lastId;
								entry.count = i;
								entry.numberHash = realNumer.hashCode();
								if (!TextUtils.isEmpty(entry.name)) {
									entry.pinyin = ZftNative.hz2py(
											entry.name, 0, 0, 0, 1);
								}
								entry.areaInfo = PhoneNumberIndexer.getPhoneAreaInfo(context, realNumer);
								contacts.add(entry);
							}
						}
						cursorPhones.close();
						cursorPhones = null;
						pnparser.Release();
					}
					idList.clear();
				}
			}
			// The finally block still runs after this return and closes any cursor left open.
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (cursorContacts != null) {
				cursorContacts.close();
			}
			if (cursorPhones != null) {
				cursorPhones.close();
			}
			indexer.clear();
		}
	}

	/**
	 * Makes the same pass as loadContactsModern over the legacy people and phones URIs: people
	 * with a non-null number, then their phone rows in person order. It has no unfiltered retry,
	 * reads the number from column 1 and the type from column 0, and passes 0 instead of 1 as the
	 * last hz2py argument.
	 */
	static void loadContactsLegacy(ContactCache cacher, Context context,
			ArrayList contacts) {
		Cursor peopleCursor = null;
		Cursor phonesCursor = null;
		HashMap indexer = new HashMap(256);
		try {
			String[] projection = { "display_name", "_id" };
			Uri uri1 = Uri.parse("content://contacts/people");
			String[] projection2 = { "type", "number", "person" };
			ArrayList ids = null;
			ContentResolver cr = context.getContentResolver();
			peopleCursor = cr.query(uri1, projection, "number is not null", null,
					"_id asc");
			if (peopleCursor != null) {
				if (peopleCursor.getCount() > 0) {
					ids = new ArrayList(256);
					while (peopleCursor.moveToNext()) {
						ContactInfo item = new ContactInfo();
						item.name = peopleCursor.getString(0);
						item.id = peopleCursor.getLong(1);
						ids.add(item);
					}
				}
				peopleCursor.close();
				peopleCursor = null;

				if (ids != null) {
					int contactCount = ids.size();
					long lastId;

					StringBuilder where = new StringBuilder(256);
					where.append("person in(");
					for (int i = 0; i < contactCount; i++) {
						lastId = ((ContactInfo) ids.get(i)).id;
						where.append(lastId);
						if (i != (contactCount - 1)) {
							where.append(',');
						}
					}
					where.append(")");

					phonesCursor = cr
							.query(Uri.parse("content://contacts/phones"),
									projection2, where.toString(), null,
									"person asc");

					if (phonesCursor != null) {
						PNParser pnparser = new PNParser();
						while (phonesCursor.moveToNext()) {
							String number = phonesCursor.getString(1);
							long loc = phonesCursor.getLong(2);
							if ((!TextUtils.isEmpty(number))) {
								if (number.length() < 3) {
									continue;
								}
								pnparser.parserNumber(number);
								String realNumer = pnparser.getTrimnumber();
								if (TextUtils.isEmpty(realNumer))
									continue;
								int i = -1;
								int hash = realNumer.hashCode();
								if (indexer.containsKey(hash)) {
									i = ((Integer) indexer.get(hash))
											.intValue();
									i++;
								} else {
									i = 0;
								}
								int indexOfContact = indexOfContact(loc, 0,
										ids, contactCount);
								if (indexOfContact == -1) {
									continue;
								}
								indexer.put(hash, i);
								ContactEntry entry = new ContactEntry();
								entry.name = ((ContactInfo) ids.get(indexOfContact)).name;
								entry.number = realNumer;
								entry.type = phonesCursor.getInt(0);
								entry.contactId = loc;
								entry.count = i;
								entry.numberHash = realNumer.hashCode();
								if (!TextUtils.isEmpty(entry.name)) {
									entry.pinyin = ZftNative.hz2py(
											entry.name, 0, 0, 0, 0);
								}
								entry.areaInfo = PhoneNumberIndexer.getPhoneAreaInfo(context, realNumer);
								contacts.add(entry);
							}
						}
						phonesCursor.close();
						phonesCursor = null;
						pnparser.Release();
					}
					ids.clear();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (peopleCursor != null) {
				peopleCursor.close();
			}
			if (phonesCursor != null) {
				phonesCursor.close();
			}
			indexer.clear();
		}
	}

	/**
	 * Scans the first count items of list for a ContactInfo with the given id and returns its
	 * position, or -1; the second parameter is not read. With ids [5, 9, 12] and count 3, id 9
	 * gives 1 and id 7 gives -1.
	 */
	static int indexOfContact(long contactId, int ignored, ArrayList list, int count) {
		int i = -1;
		int j = 0;
		while (true) {
			if (j >= count) {
				j = i;
				break;
			}
			if (((ContactInfo) list.get(j)).id == contactId) {
				break;
			}
			j++;
		}
		return j;
	}
	
	/**
	 * Calls android.os.SystemProperties.get through reflection; any failure is printed and yields
	 * "".
	 */
	private static String getSystemProperty(String key) {
		String sysProperty;
		try {
			Class clz = Class.forName("android.os.SystemProperties");
			Method m = clz.getMethod("get", String.class);
			sysProperty = (String) m.invoke(null, key);
		} catch (Exception ex) {
			ex.printStackTrace();
			sysProperty = "";
		}
		return sysProperty;
	}

	/**
	 * Falls back to 3 when the property is null or fails to parse, which includes the "" returned
	 * on failure, so an unreadable SDK level selects the legacy paths.
	 */
	public static int getSdkVersion() {
		int sdkVersion = 3;
		String ver = getSystemProperty("ro.build.version.sdk");
		try {
			if (ver != null)
				sdkVersion = Integer.parseInt(ver);
			else {
				sdkVersion = 3;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sdkVersion;
	}

}
