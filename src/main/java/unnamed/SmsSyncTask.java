/*
 * Records the sent SMS messages of the current billing period that are not yet logged, each with a
 * computed fee. The period comes from MonthlyUsageStore for the BALANCEDAY setting, default 1.
 * Rows come newest first from SentSmsObserver.SENT_URI, and each is costed by CarrierFeeCalculator
 * and saved by SmsLogTransfer.insertSms.
 */
package unnamed;

import android.database.Cursor;
import android.telephony.SmsMessage;

import com.service.ZftDataBuffer;
import com.service.boss.CarrierFeeCalculator;
import com.service.boss.SmsLogTransfer;
import com.utils.ObjectHolder;

import java.util.Date;

final class SmsSyncTask  implements Runnable {

	private SentSmsObserver service;

	SmsSyncTask(SentSmsObserver observer) {
		this.service = observer;
	}

	@Override
	public void run() {
		int balancedDay = SettingsStore2.getInstance().getInt("BALANCEDAY", 1);
		UsageRecord rd = MonthlyUsageStore.getInstance().getRecord(balancedDay);
		long startTime = rd.getStartMillis();
		long endTime = rd.getEndMillis();
		Cursor cursor = service.context.getContentResolver().query(SentSmsObserver.SENT_URI, null, "date>=? and date<=?",
				new String[] {String.valueOf(startTime), String.valueOf(endTime) }, "_id desc");
		try {
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				do {
					int srcId = cursor.getInt(cursor.getColumnIndex("_id"));
					// Rows are newest first, so the first _id already logged ends the scan, on the
					// rule that older rows were logged too.
					if (service.countBySrcId(srcId) > 0) {
						break;
					}
					int _id = cursor.getInt(cursor.getColumnIndex("_id"));
					int person = cursor.getInt(cursor.getColumnIndex("person"));
					long date = cursor.getLong(cursor.getColumnIndex("date"));
					String address = cursor.getString(cursor.getColumnIndex("address"));
					String body = cursor.getString(cursor.getColumnIndex("body"));
					// A null body or address ends the whole run, not just this row.
					if (body == null || address == null)
						return;

					// These holders go to calculateFee, and their values after the call are
					// stored; they start at 0, 1 and a default carrier string.
					ObjectHolder distributeId = new ObjectHolder(0);
					ObjectHolder rule = new ObjectHolder(1);
					ObjectHolder matchedCarrier = new ObjectHolder("CMCC");
					// Element 0 of calculateLength is the number of SMS parts the body needs, and
					// msgCount is that part count.
					int msgCount = SmsMessage.calculateLength(body, false)[0];
					CarrierFeeCalculator calc = new CarrierFeeCalculator(service.context,
							SettingsStore2.getInstance(), ZftDataBuffer.getInstance().getFeeData(),MonthlyUsageStore.getInstance());
					Date dt = new Date(date);
					long fee = calc.calculateFee(address, msgCount,
							true, distributeId, matchedCarrier, rule);
					SmsLogTransfer.insertSms(service.context.getContentResolver(), _id, address,
							person, date, 2, (String) matchedCarrier.getValue(),
							fee, (Integer) rule.getValue(), msgCount);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
	}
}
