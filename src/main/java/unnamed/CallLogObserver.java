/*
 * Watches a call-log content source and posts a CallLogSyncTask when it changes, but only while a
 * UID setting is present and observing is set. recordCall turns one call into a stored record: it
 * resolves the area and contact name, saves the row through CallLogBilling, and may then open a
 * hang-up report screen built from the saved values. findLogIdBySrcId checks whether a row with a
 * given src_id exists.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.service.ContactCache;
import com.service.ContactEntry;
import com.service.TaskManager;
import com.service.boss.CallDirection;
import com.service.boss.CallLogBilling;
import com.service.boss.PNParser;
import com.service.boss.PhoneNumberIndexer;
import com.service.boss.SearchResult;
import com.service.boss.SettingKey;
import com.evteria.android.provider.CallsContract;

final class CallLogObserver extends ContentObserver {
	/**
	 * Checked by onChange; changes are ignored until this is true.
	 */
	boolean observing;
	Context context;
	Settings2 settings;

	public CallLogObserver(Handler handler, Context ctx, Settings2 settings) {
		super(null);
		this.context = ctx;
		this.settings = settings;
	}

	/**
	 * The query selects the src_id column itself, so a hit returns srcId unchanged. No row, a null
	 * cursor or any exception yields -1.
	 */
	final int findLogIdBySrcId(int srcId) {
		Cursor cursor = null;
		int logId = -1;
		try {
			cursor = context.getContentResolver().query(CallsContract.CONTENT_URI, new String[] {
					"src_id" }, "src_id=?",
					new String[] { String.valueOf(srcId) }, null);
			if (cursor.moveToFirst()) {
				logId = cursor.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return logId;
	}

	// 保存通话记录并在需要时显示挂机提示
	static void recordCall(CallLogObserver observer, int srcId, String number, long duration, long date,
			String name, CallDirection logType) {
		PNParser parser = new PNParser(number);
		// Numbers whose trimmed form is null or shorter than three characters are dropped: the
		// parser is released and nothing is saved or shown.
		if (parser.getTrimnumber() != null && parser.getTrimnumber().length() >= 3) {
			parser.Release();
			SearchResult areaInfo = PhoneNumberIndexer.getPhoneAreaInfo(observer.context, number);
			if (areaInfo == null) {
				areaInfo = PhoneNumberIndexer.getEmptySearchResult();
			}
			if (observer.settings.getBoolean(SettingKey.ESettingRomaingStatsOnoff.toString(), false)) {
				observer.settings.getBoolean(SettingKey.ESettingRomaingStatsInout.toString(), false);
			}
			PNParser trimParser = new PNParser();
			trimParser.parserNumber(number);
			String trimNumber = trimParser.getTrimnumber();
			trimParser.Release();
			String area;
			if (areaInfo != null) {
				// Province is preferred; CityName is used only when Province is null.
				if (areaInfo.Province != null) {
					area = areaInfo.Province;
				} else {
					area = areaInfo.CityName;
				}
			} else {
				area = "";
			}
			// A missing name is looked up in the contact cache by trimmed number, falling back to
			// "".
			if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(trimNumber)) {
				ContactEntry contact = ContactCache.getInstance().findByNumber(trimNumber);
				name = contact != null ? contact.name : "";
			}
			ContentValues values = new ContentValues();
			values.put("name", TextUtils.isEmpty(name) ? "" : name);
			values.put("number", trimNumber);
			values.put("area", area);
			values.put("src_id", Integer.valueOf(srcId));
			values.put("date", Long.valueOf(date));
			values.put("talk_duration", Long.valueOf(duration));
			values.put("LogType", logType.toString());
			values.put("intactnumber", number);
			// Stored as whether the roaming-stats switch is on, defaulting to false.
			values.put("Romaing", Boolean.valueOf(observer.settings.getBoolean(SettingKey.ESettingRomaingStatsOnoff.toString(), false)));
			new CallLogBilling(observer.context, observer.settings, null).saveCallRecord(values);
			// The tip appears when it is enabled (default true) and the keep time (default 5) is
			// positive.
			if (observer.settings.getBoolean(SettingKey.ESettingHungupTip.toString(), true)
					&& observer.settings.getInt(SettingKey.ESettingHungupKeepTime.toString(), 5) > 0) {
				String displayName = (name == null || name.length() == 0) ? number : name;
				Intent intent = new Intent();
				intent.setClassName("cn.com.tc.assistant", "cn.com.tc.assistant.act.ZCallReportDialog");
				intent.setAction("android.intent.action.VIEW");
				intent.putExtra("com.service.phone.PhoneNumber", number);
				intent.putExtra("com.service.phone.Name", displayName);
				intent.putExtra("com.service.phone.Area", area);
				intent.putExtra("com.service.phone.CallTime", date);
				intent.putExtra("com.service.phone.During", duration);
				// These keys are not put in this method. They carry whatever saveCallRecord added
				// to the same values object, and are null otherwise.
				intent.putExtra("com.service.phone.CallType", values.getAsInteger("CallType"));
				intent.putExtra("com.service.phone.Money", values.getAsLong("Money"));
				intent.putExtra("com.service.phone.FreeType", values.getAsLong("FreeType"));
				intent.putExtra("com.service.phone.RemainFreeMins", values.getAsInteger("RemainFreeMins"));
				intent.putExtra("com.service.phone.NumberType", values.getAsInteger("NumberType"));
				// Android requires NEW_TASK when an activity is started from a context that is not
				// an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				observer.context.startActivity(intent);
			}
		} else {
			parser.Release();
		}
	}

	@Override
	public final void onChange(boolean selfChange) {
		// Needs a non-empty "UID" in SettingsStore2 and observing set to true; the sync task is
		// posted to TaskManager under the key "_cbb_".
		if (!TextUtils.isEmpty(SettingsStore2.getInstance().getString("UID", null)) && observing) {
			TaskManager.post("_cbb_", new CallLogSyncTask(this), 5);
		}
	}
}
