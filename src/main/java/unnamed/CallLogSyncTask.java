/*
 * Copies new calls from the system call log into the owner's records for the current billing
 * period. The period comes from the stored balance day through the monthly usage store, and rows
 * are read newest first by _id. The scan ends at the first row whose id the owner already knows.
 * Outgoing and incoming calls with a number of at least three characters and a positive duration
 * go to CallLogObserver.recordCall with their direction; missed calls are read but not recorded.
 */
package unnamed;

import android.database.Cursor;
import android.provider.CallLog;

import com.service.boss.CallDirection;

/**
 * Records new incoming and outgoing calls from the call log of the current
 * period, stopping at the first call that is already known.
 */
final class CallLogSyncTask implements Runnable {
  private CallLogObserver owner;

  CallLogSyncTask(CallLogObserver owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The balance day defaults to 1 when no setting is stored; its period record gives start and
    // end times in milliseconds, and both bounds are inclusive in the query below.
    int nDay = SettingsStore2.getInstance().getInt("BALANCEDAY", 1);
    UsageRecord usageRecord = MonthlyUsageStore.getInstance().getRecord(nDay);
    long start = usageRecord.getStartMillis();
    long end = usageRecord.getEndMillis();
    // Descending _id order puts the newest rows first, so the early return at the first known id
    // leaves only older rows unread.
    Cursor cursorCall = owner.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "date>=? and date<=?", new String[] { String.valueOf(start), String.valueOf(end) },
        "  _id desc");
    if (cursorCall.moveToFirst() && cursorCall.getCount()>0) {
      // Clears the owner's observing flag once the period holds at least one call, before any row
      // is handled; nothing in this task sets it back.
      owner.observing = false;
      int id;
      int duration;
      long date;
      int type;
      int indexId = cursorCall.getColumnIndex("_id");
      int indexPhoneNumber = cursorCall.getColumnIndex("number");
      int indexCallType = cursorCall.getColumnIndex("type");
      int indexCallDate = cursorCall.getColumnIndex("date");
      int indexCallDuration = cursorCall.getColumnIndex("duration");
      int indexName = cursorCall.getColumnIndex("name");
      try {
        do {
          id = cursorCall.getInt(indexId);
          // Stops the whole scan at the first already-known id; the return still runs the finally
          // block, so the cursor is closed.
          if (owner.findLogIdBySrcId(id) >= 0) {
            return;
          }
          type = cursorCall.getInt(indexCallType);
          // Type values follow the call log constants: 2 is outgoing, 1 incoming and 3 missed; any
          // other type is read and ignored.
          switch (type) {
          case 2: {
              String phone = cursorCall.getString(indexPhoneNumber);
              duration = cursorCall.getInt(indexCallDuration);
              date = cursorCall.getLong(indexCallDate);
              String name1 = cursorCall.getString(indexName);
              if ( null!=phone && phone.length()< 3) {
                break;
              }
              if (duration <= 0) {
                break;
              }
              CallLogObserver.recordCall(owner, id, phone, duration, date, name1, CallDirection.ELogCallOut);
              break;
          }
          case 1: {
              String rphone = cursorCall.getString(indexPhoneNumber);
              duration = cursorCall.getInt(indexCallDuration);
              date = cursorCall.getLong(indexCallDate);
              String name = cursorCall.getString(indexName);
              // A number of "-1" becomes empty, and its length 0 is below 3, so the call is
              // skipped; a null number is not caught by the length check.
              if ("-1".equals(rphone)) {
                rphone = "";
              }
              if (( null!=rphone && rphone.length()< 3)) {
                break;
              }
              if (duration <= 0) {
                break;
              }
              CallLogObserver.recordCall(owner, id, rphone, duration, date, name, CallDirection.ELogCallIn);
              break;
          }
          case 3: {
              String mphone = cursorCall.getString(indexPhoneNumber);
              date = cursorCall.getLong(indexCallDate);

              break;
          }
          }
        }
        while (cursorCall.moveToNext());
      }
      catch (Exception e) {
        e.printStackTrace();
      }finally{
        cursorCall.close();
      }
    } else {
      cursorCall.close();
    }
  }
}
