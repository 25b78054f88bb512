/*
 * Serves the calls, sms, dub, var and varh tables of one SQLite database through content URIs.
 * Each URI is matched to a table code and, for the item forms of calls and sms, to a row id. Every
 * operation first fetches the database from DatabaseHelper into the shared database field, runs
 * the SQL and then notifies observers. Inserts fill in missing timestamps and sms defaults. Writes
 * to var are copied into varh as history, and an update of var also broadcasts the new name and
 * value. executeSqlScript runs a semicolon-separated script inside one transaction.
 */
package com.evteria.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.Calendar;

import unnamed.Logger;

public class LogsContentProvider extends ContentProvider {

	/**
	 * Authority of this content provider.
	 */
	private static final String AUTHORITY = "cn.com.tc.assistant.callLogs.LogsContentProvider";

	/**
	 * URI matcher of this content provider.
	 */
	private static final UriMatcher URI_MATCHER;

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	private static final String TABLE_CALLS = "calls";
	private static final int CALLS = 1;
	private static final int CALL_ID = 2;

	private static final String TABLE_SMS = "sms";
	private static final int SMS = 3;
	private static final int SMS_ID = 4;
	
	private static final String TABLE_DUB = "dub";
	private static final int DUB = 5;
	private static final int DUB_ID = 6;
	
	private static final String TABLE_FREE = "free";
	private static final int FREE = 7;
	private static final int FREE_ID = 8;
	
	private static final String TABLE_VAR = "var";
	private static final int VAR = 9;
	
	private static final String TABLE_VARH = "varh";
	private static final int VARH = 11;

	static {
		// With NO_MATCH, match() returns -1 for unregistered paths, which reaches the default
		// branches. The /# patterns match only a numeric last segment, so the id read from path
		// segment 1 is digits.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, TABLE_CALLS, CALLS);
		URI_MATCHER.addURI(AUTHORITY, TABLE_CALLS + "/#", CALL_ID);
		URI_MATCHER.addURI(AUTHORITY, TABLE_SMS, SMS);
		URI_MATCHER.addURI(AUTHORITY, TABLE_SMS + "/#", SMS_ID);
		URI_MATCHER.addURI(AUTHORITY, TABLE_DUB, DUB);
		URI_MATCHER.addURI(AUTHORITY, TABLE_DUB + "/#", DUB_ID);
		URI_MATCHER.addURI(AUTHORITY, TABLE_FREE, FREE);
		URI_MATCHER.addURI(AUTHORITY, TABLE_FREE + "/#", FREE_ID);
		URI_MATCHER.addURI(AUTHORITY, TABLE_VAR, VAR);
		URI_MATCHER.addURI(AUTHORITY, TABLE_VARH, VARH);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The database is fetched on each call; SQLiteOpenHelper opens the file lazily and runs
		// onCreate or onUpgrade the first time.
		database = dbHelper.getWritableDatabase();
		int count;
		switch (URI_MATCHER.match(uri)) {
		case CALLS:
			count = database.delete(TABLE_CALLS, selection, selectionArgs);
			break;
		case CALL_ID:
			// For calls/5 the segments are [calls, 5]. With selection type=1 the where clause
			// becomes _id=5 AND (type=1), and selectionArgs still bind to the caller's
			// placeholders.
			String callId = uri.getPathSegments().get(1);
			count = database.delete(TABLE_CALLS, CallsContract._ID
					+ "="
					+ callId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		case SMS:
			count = database.delete(TABLE_SMS, selection, selectionArgs);
			break;
		case SMS_ID:
			String smsId = uri.getPathSegments().get(1);
			count = database.delete(TABLE_SMS, SmsContract._ID
					+ "="
					+ smsId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		case DUB:
			count = database.delete(TABLE_DUB,  selection, selectionArgs);
			break;
		case VAR:
			count = database.delete(TABLE_VAR,  selection, selectionArgs);
			break;
		case VARH:
			count = database.delete(TABLE_VARH,  selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of the given URI are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		database = dbHelper.getWritableDatabase();
		long rowId;
		ContentValues contentValues;
		if (values != null) {
			// Working on a copy leaves the caller's ContentValues unchanged when defaults are
			// added.
			contentValues = new ContentValues(values);
		} else {
			contentValues = new ContentValues();
		}
		// One timestamp in milliseconds serves as the default date for calls, sms and dub rows.
		Long now = Long.valueOf(System.currentTimeMillis());
		switch (URI_MATCHER.match(uri)) {
		case CALLS:
			if (contentValues.containsKey(CallsContract.DATE) == false) {
				contentValues.put(CallsContract.DATE, now);
			}			
			
			rowId = database.insert(TABLE_CALLS, null, contentValues);
			// SQLiteDatabase.insert returns -1 on failure, for example when the src_id is already
			// present under the unique index; that case breaks out to the SQLException at the end.
			if (rowId > 0) {
				Uri callUri = ContentUris.withAppendedId(
						CallsContract.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(callUri, null);
				return callUri;
			}
			break;
		case SMS:
			if (contentValues.containsKey(SmsContract.DATE) == false) {
				contentValues.put(SmsContract.DATE, now);
			}
			
			if (contentValues.containsKey(SmsContract.STATE) == false)
			{
				// New sms rows start in state 0 unless the caller sets one.
				contentValues.put(SmsContract.STATE, 0);
			}
			
			if (contentValues.containsKey(SmsContract.BODY))
			{
				// Index 0 of calculateLength is the number of SMS parts needed. A 200-character
				// GSM-alphabet body is longer than 160 characters and splits at 153 per part, so
				// it gives 2. Whenever body is present, any count supplied by the caller is
				// overwritten.
				int count =SmsMessage.calculateLength(contentValues.getAsString(SmsContract.BODY), false)[0];
				 
				contentValues.put(SmsContract.COUNT, count);
			}
			
			rowId = database.insert(TABLE_SMS, null, contentValues);
			if (rowId > 0) {
				Uri smsUri = ContentUris.withAppendedId(SmsContract.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(smsUri, null);
				return smsUri;
			}
			break;
		case DUB:
			if (contentValues.containsKey(DubContract.DATE) == false) {
				contentValues.put(DubContract.DATE, now);
			}
			rowId = database.insert(TABLE_DUB, null, contentValues);
			if (rowId > 0)
			{
				Uri dubUri = ContentUris.withAppendedId(DubContract.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(dubUri, null);
				return dubUri;
			}
			break;
		case VAR:
			if (contentValues.containsKey(VarContract.MODIFIED) == false) {
				Calendar calendar = Calendar.getInstance();
				contentValues.put(VarContract.MODIFIED, calendar.getTimeInMillis());
			}
			
			
			// var has a unique index on name, so inserting a name that already exists returns -1
			// and ends in the SQLException below.
			rowId = database.insert(TABLE_VAR, null, contentValues);
			if (rowId >  0)
			{
				// The same values, including modified, are copied into varh, so the history starts
				// with the first value.
				database.insert(TABLE_VARH, null, contentValues);
				Uri varUri = ContentUris.withAppendedId(VarContract.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(varUri, null);
				return varUri;
			}
		default:
			break;
		}
		// Reached for any failed insert and for URIs with no insert branch, including the item
		// forms.
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(this, getContext());
		return dbHelper != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String orderBy) {
		database =  dbHelper.getReadableDatabase();
		String tableName;
		switch (URI_MATCHER.match(uri)) {
		case CALLS:
			tableName = TABLE_CALLS;
			break;
		case CALL_ID:
			tableName = TABLE_CALLS;
			// The row id from the path is ANDed with any caller selection, as in delete.
			selection = CallsContract._ID + "=" + uri.getPathSegments().get(1)
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
		case SMS:
			tableName = TABLE_SMS;
			break;
		case SMS_ID:
			tableName = TABLE_SMS;
			selection = SmsContract._ID + "=" + uri.getPathSegments().get(1)
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
		case DUB:
			tableName = TABLE_DUB;
			break;
		case VAR:
			tableName = TABLE_VAR;
			break;
		case VARH:
			tableName = TABLE_VARH;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor cursor = database.query(tableName, projection, selection,
				selectionArgs, null, null, orderBy);
		// Registering the request URI lets observers of this cursor hear the notifyChange calls
		// made by the write methods.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		database = dbHelper.getWritableDatabase();
		int count;
		switch (URI_MATCHER.match(uri)) {
		case CALLS:
			count = database.update(TABLE_CALLS, values, selection, selectionArgs);
			break;
		case CALL_ID:
			String callId = uri.getPathSegments().get(1);
			count = database.update(TABLE_CALLS, values, CallsContract._ID
					+ "="
					+ callId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		case SMS:
			count = database.update(TABLE_SMS, values, selection, selectionArgs);
			break;
		case SMS_ID:
			String smsId = uri.getPathSegments().get(1);
			count = database.update(TABLE_SMS, values, SmsContract._ID
					+ "="
					+ smsId
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ')' : ""), selectionArgs);
			break;
		case DUB:
			count = database.update(TABLE_DUB, values, selection, selectionArgs);
			break;
		case VAR:
			// Unlike insert, this writes the default modified time straight into the caller's
			// values object.
			if (values.containsKey(VarContract.MODIFIED) == false) {
				Calendar calendar = Calendar.getInstance();
				values.put(VarContract.MODIFIED, calendar.getTimeInMillis());
			}
			
			count = database.update(TABLE_VAR, values, selection, selectionArgs);
			// The history row and the broadcast happen only when at least one var row changed. The
			// varh row copies the update values, so it holds name or value only if the caller
			// included them.
			if (count > 0) {
			//var history
			database.insert(TABLE_VARH, null, values);
			String name = values.getAsString(VarContract.NAME);
			String value = values.getAsString(VarContract.VALUE);
			Calendar calendar = Calendar.getInstance();
			Context ctx = this.getContext();
			long time = calendar.getTimeInMillis();
			
			// The broadcast carries name and value, either of which is null if absent from values,
			// plus a fresh timestamp that can differ from a modified value supplied by the caller.
			Intent intent = new Intent();
			intent.setAction("com.zft.var.change");
			intent.putExtra("name", name);
			intent.putExtra("value", value);
			intent.putExtra("mod_time", time);
			ctx.sendBroadcast(intent);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies the URI as given, not the ids of the rows that changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * The script is split on every ';', so statements must not contain semicolons inside literals.
	 * "A;;B;" yields [A, , B] because split drops the trailing empty piece; A and B run, and the
	 * log reports 3 as the total.
	 */
	public final void executeSqlScript(String sqlScript) {
		long begin = System.currentTimeMillis();
		database = dbHelper.getWritableDatabase();
		// The raw BEGIN/COMMIT pair makes the script all-or-nothing. A failing statement rolls
		// back every earlier one, and the exception is rethrown, so the timing log is skipped.
		database.execSQL("BEGIN;");
		String[] array = sqlScript.split(";");
		try {
			for (String s : array) {
				if (!TextUtils.isEmpty(s)) {
					database.execSQL(s);
				}
			}
			database.execSQL("COMMIT;");
		} catch (RuntimeException e) {
			database.execSQL("ROLLBACK;");
			throw e;
		}
		Logger.info("execSQL", "总共" + array.length + "条,耗时"
				+ (System.currentTimeMillis() - begin));
	}
}
