/*
 * Reads per-day call minutes and SMS counts for the current billing period from the phone's
 * content providers. Both queries take the period bounds from the record MonthlyUsageStore returns
 * for the configured balance day. Both group rows by a month-day label in local time. Each returns
 * an empty list when no rows match and null when the query or reading fails.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.evteria.android.provider.CallsContract;
import com.evteria.android.provider.SmsContract;

import java.util.ArrayList;

/**
 * 通话记录查询
 */
public final class CallLogQuery {
	/**
	 * 查询通话时长统计信息
	 */
	public static ArrayList queryCallDurations(Context context) {
		// 计算查询条件
		String balanceDay = SettingsStore2.getInstance()
		        .getStringOrDefault("BALANCEDAY", "1");
		// The balance day is parsed outside the try, so a non-numeric setting throws to the caller
		// instead of producing null.
		UsageRecord record = MonthlyUsageStore.getInstance().getRecord(Integer.valueOf(balanceDay).intValue());
		try {
			// With integer seconds, each call is rounded up to whole minutes: 61 seconds gives
			// 60/60+1 = 2, and 60 seconds gives 1. The group by clause rides inside the selection,
			// and rows come back ordered by day label.
			Cursor cursor = context.getContentResolver().query(
			        CallsContract.CONTENT_URI,
			        new String[] {
			                "strftime('%m-%d',datetime(date/1000,'unixepoch','localtime')) as mday ",// 日期,
			                "sum((talk_duration-1)/60+1) as du", 
			                "type"},
			        "date>=? and date <=?" + " and number_type<>7 "
			                + "and number_type<>257 and number_type<>259 "
			                + "and number_type<>261 and number_type<>513 "
			                + "and number_type<>515 group by mday,type",
			        new String[] {String.valueOf(record.getStartMillis()), String.valueOf(record.getEndMillis())},
			        "mday");

			ArrayList list = new ArrayList();
			// Consecutive rows that share a day label are merged into one Descriptor, which works
			// only because rows are sorted by that label; the last group is added after the loop.
			Descriptor item = new Descriptor();

			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					item.label = cursor.getString(0);
					do {
						if (!item.label.equals(cursor.getString(0))) {
							list.add(item);
							item = new Descriptor();
							item.label = cursor.getString(0);
						}

						// Type 0 goes to first, 1 to second and 2 to kind, while types 6 through 9
						// are summed into third; every other type is dropped.
						switch (cursor.getInt(2)) {
						case 0:
							item.first = cursor.getInt(1);
							break;
						case 1:
							item.second = cursor.getInt(1);
							break;
						case 2:
							item.kind = cursor.getInt(1);
							break;
						case 6:
						case 7:
						case 8:
						case 9:
							item.third += cursor.getInt(1);
							break;
						default:
							break;
						}
					} while (cursor.moveToNext());

					list.add(item);
				}
			}

			cursor.close();
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询短信数量统计信息
	 */
	public static ArrayList querySmsCounts(Context context) {
		// 计算查询条件
		String balanceDay = SettingsStore2.getInstance().getStringOrDefault("BALANCEDAY", "1");
		UsageRecord record = MonthlyUsageStore.getInstance().getRecord(Integer.valueOf(balanceDay).intValue());
		try {
			Cursor cursor = context.getContentResolver().query(
			        SmsContract.CONTENT_URI,
			        new String[] {
			                "strftime('%m-%d',datetime(date/1000,'unixepoch','localtime')) as mday ",
			                "count(date)"
			                },
			        "date>=? and date <=? and oper<>? group by mday", new String[] {
			                String.valueOf(record.getStartMillis()), String.valueOf(record.getEndMillis()),
			                "FREE"},
			        "date");
			ArrayList list = new ArrayList();
			ResultInfo item = null;

			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// Each ResultInfo holds the day label in message and that day's message
						// count in code.
						item = new ResultInfo();
						item.message = cursor.getString(0);
						item.code = Integer.parseInt(cursor.getString(1));
						list.add(item);
					} while (cursor.moveToNext());
				}
			}

			cursor.close();
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
