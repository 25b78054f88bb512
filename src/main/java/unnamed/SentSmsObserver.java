package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.evteria.android.provider.SmsContract;
import com.service.TaskManager;

/**
 * Watches the SMS store and, on each change, copies newly sent messages into the app's sms table
 * through SmsSyncTask.
 */
final class SentSmsObserver extends ContentObserver {
	static final Uri SENT_URI = Uri.parse("content://sms/sent");

	Context context;

	SentSmsObserver(Handler handler, Context context) {
		super(handler);
		this.context = context;
	}

	/**
	 * The number of rows of the app's sms table copied from the system message with this _id.
	 */
	final int countBySrcId(int srcId) {
		Cursor cursor = context.getContentResolver().query(SmsContract.CONTENT_URI,
				new String[] { SmsContract._ID }, SmsContract.SRC_ID + "=?",
				new String[] { String.valueOf(srcId) }, null);
		if (cursor == null)
			return 0;
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	@Override
	public final void onChange(boolean selfChange) {
		TaskManager.post("_sms_", new SmsSyncTask(this), 5);
	}
}
