/*
 * Mirrors one day's total received and sent byte counts against a row of the provider's day table,
 * keyed by a yyyy-MM-dd date string. A caller sets the date, then calls ensureRecord. That call
 * either loads the existing row into this object or inserts the current values as a new row.
 * Later, updateRecord writes received and sent back to that row by recordId. resetTraffic clears
 * only the in-memory counters.
 */
package cn.com.tc.assistant.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 每天流量情况。
 */
final class DailyTraffic {

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Context context;

	/**
	 * 记录在数据库里面的唯一id值
	 */
	private long recordId;

	/**
	 * 日期信息。
	 */
	private String date;

	/**
	 * 本天已接收到的数据流量值。
	 */
	private long received;

	/**
	 * 本天已发送数据流量的值。
	 */
	private long sent;

	DailyTraffic(Context context) {
		this.context = context;
		// -1 marks that no row has been resolved yet.
		recordId = -1;
	}

	final long getReceived() {
		return received;
	}

	final void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public final void setDate(Object date) {
		if (date instanceof Date) {
			this.date = dateFormat.format((Date) date);
		} else {
			this.date = (String) date;
		}
	}

	final long getSent() {
		return sent;
	}

	final void setReceived(long received) {
		this.received = received;
	}

	/**
	 * The date must be set first because it is the lookup key. Returns the row id as an int, or -1
	 * when the query or insert throws.
	 */
	final int ensureRecord() {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					TrafficProvider.DAY_URI, null, "date=?",
					new String[] { date }, null);
			if (cursor != null && cursor.moveToFirst()) {
				// An existing row overwrites every in-memory field, so counters set before this
				// call are discarded.
				recordId = cursor.getLong(cursor.getColumnIndex("_id"));
				received = cursor.getLong(
						cursor.getColumnIndex("received"));
				sent = cursor.getLong(cursor.getColumnIndex("sent"));
				date = cursor
					.getString(cursor.getColumnIndex("date"));
				return (int) recordId;
			} else {
				ContentValues cv = new ContentValues();
				cv.put("received", received);
				cv.put("sent", sent);
				cv.put("date", date);
				Uri ret = context.getContentResolver().insert(
						TrafficProvider.DAY_URI, cv);
				if (ret != null) {
					try {
						// The new id is taken from the second path segment of the returned URI. If
						// that fails, recordId keeps its previous value, which may still be -1.
						String result = ret.getPathSegments().get(1);
						recordId = Integer.parseInt(result);
					} catch (Exception e) {
						
					}
				}
				return (int) recordId;
			}
		} catch (Exception e) {
			return -1;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	final void setSent(long sent) {
		this.sent = sent;
	}

	/**
	 * Rows are matched by recordId, so ensureRecord must have run first. Returns true only if at
	 * least one row changed; zero rows or any exception gives false.
	 */
	final boolean updateRecord() {
		try {
			ContentValues cv = new ContentValues();
			cv.put("received", received);
			cv.put("sent", sent);
			int updateCount = context.getContentResolver().update(
					TrafficProvider.DAY_URI, cv, "_id=?",
					new String[] { String.valueOf(recordId) });
			if (updateCount > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public final String getDate() {
		return date;
	}

	public final void resetTraffic() {
		received = 0;
		sent = 0;
	}
}
