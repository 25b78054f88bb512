/*
 * Mirrors one month's received and sent totals against the provider's month table, keyed by a
 * yyyy-MM string and tied to a balance id. ensureRecord looks up the month row and loads its
 * counters, unless told to keep the in-memory ones. If there is no row, it inserts the current
 * values together with the balance id. updateRecord later writes counters, date and balance id
 * back to every row that carries that balance id. Errors are logged and reported as -1 or false
 * instead of being thrown.
 */
package cn.com.tc.assistant.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.Logger;

/**
 * 当月流量。
 */
public final class MonthlyTraffic {
	private Context context;

	private long balanceId;

	private long sent;

	private long received;

	private String date;

	/**
	 * Month-only pattern, so any Date within the same month maps to the same key.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	private long recordId;

	public MonthlyTraffic(Context context) {
		this.context = context;
	}

	/**
	 * 确保数据库中存在相应月份的流量记录，不存在时插入一条。
	 */
	final int ensureRecord(boolean resetRecordId) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					TrafficProvider.MONTH_URI, null, "date=?",
					new String[] { date }, null);
			if (cursor != null && cursor.moveToFirst()) {
				recordId = cursor.getLong(cursor.getColumnIndex("_id"));
				// With resetRecordId true, only the id and date come from the row. The counters
				// already in this object are kept, and the next updateRecord writes them over the
				// stored ones.
				if (!resetRecordId) {
					received = cursor.getLong(
							cursor.getColumnIndex("received"));
					sent = cursor.getLong(cursor.getColumnIndex("sent"));
				}
				date = cursor
					.getString(cursor.getColumnIndex("date"));
				return (int) recordId;
			} else {
				ContentValues cv = new ContentValues();
				cv.put("sent", sent);
				cv.put("received", received);
				cv.put("date", date);
				cv.put("balance_id", balanceId);
				Uri insertResult = context.getContentResolver().insert(
						TrafficProvider.MONTH_URI, cv);
				if (insertResult != null) {
					try {
						// The new id is read from the second path segment of the returned URI. If
						// parsing fails, recordId keeps its previous value.
						String result = insertResult.getPathSegments().get(1);
						recordId = Integer.parseInt(result);
					} catch (Exception e) {
						
					}
				}
				return (int) recordId;
			}
		} catch (Exception e) {
			Logger.error("NetWorkService", "", e);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		// Reached only after an exception has been logged.
		return -1;
	}
	
	/**
	 * 设置结账记录的id。
	 */
	final void setBalanceId(long balanceId) {
		this.balanceId = balanceId;
	}
	
	/**
	 * 设置当月流量对应的日期。
	 * 
	 * @param date
	 *            当月的任意一天，或"yyyy-MM"格式的月份字符串。
	 */
	public final void setDate(Object date) {
		if (date instanceof Date) {
			this.date = dateFormat.format((Date) date);
		} else {
			this.date = (String) date;
		}
	}

	/**
	 * 更新数据库中某条流量记录
	 */
	final boolean updateRecord() {
		try {
			ContentValues cv = new ContentValues();
			cv.put("received", received);
			cv.put("sent", sent);
			cv.put("date", date);
			cv.put("balance_id", balanceId);
			// Rows are matched by balance_id, not recordId, so balanceId must equal the value used
			// at insert. If no row carries it, the method returns false.
			int updateCount = context.getContentResolver().update(
					TrafficProvider.MONTH_URI, cv, "balance_id=?",
					new String[] { String.valueOf(balanceId) });
			return updateCount > 0;
		} catch (Exception e) {
			Logger.error("NetWorkService", "Month update", e);
		}
		return false;
	}

	public final long getSent() {
		return sent;
	}

	public final void setSent(long sent) {
		this.sent = sent;
	}

	public final long getReceived() {
		return received;
	}

	public final void setReceived(long received) {
		this.received = received;
	}

	/**
	 * Clears only memory; the stored row changes on the next updateRecord.
	 */
	public final void resetTraffic() {
		received = 0;
		sent = 0;
	}
	
}
