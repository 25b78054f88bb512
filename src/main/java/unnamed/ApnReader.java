/*
 * Looks up the device's preferred APN in the telephony carriers provider and copies that carrier
 * row into a DeviceInfo2. getPreferredApn first reads the _id of the preferred entry, then readApn
 * queries the carriers table for the row with that _id. A missing cursor, an empty result or any
 * exception while reading yields null instead of an error.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ApnReader {
	private Context context;

	public ApnReader(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Queries the carriers row with the given _id and maps its columns onto DeviceInfo2 setters:
	 * _id via setImsi, name via setSimSerial, apn via setImei, mcc and mnc directly, proxy via
	 * setPhoneNumber, port via setNetworkType, numeric via setOperatorCode and user via
	 * setOsVersion.
	 */
	private DeviceInfo2 readApn(String _id) {
		ContentResolver cr=this.context.getContentResolver();
		Uri uri=Uri.parse("content://telephony/carriers");
		String where="_id=?";
		String[] args=new String[]{_id};		
		Cursor cursor = null;
		try {
			// A query that throws or returns null ends in the catch below, so the method returns
			// null; the finally block closes any cursor that was opened.
			cursor = cr.query(uri, null, where, args,"name DESC");
			int id=cursor.getColumnIndex("_id");
			int nameColumn=cursor.getColumnIndex("name");
			int numericColumn=cursor.getColumnIndex("numeric");
			int mccColumn=cursor.getColumnIndex("mcc");
			int mncColumn=cursor.getColumnIndex("mnc");
			int apnColumn=cursor.getColumnIndex("apn");
			int proxyColumn=cursor.getColumnIndex("proxy");
			int portColumn=cursor.getColumnIndex("port");
			int typeColumn=cursor.getColumnIndex("type");
			int userColumn=cursor.getColumnIndex("user");
			cursor.moveToFirst();
			// With zero rows there is nothing to read, so null is returned before any DeviceInfo2
			// is built.
			if (cursor.getCount() <= 0) {
				return null;
			}
			DeviceInfo2 info2 = new DeviceInfo2();
			info2.setImsi(cursor.getString(id));
			info2.setSimSerial(cursor.getString(nameColumn));
			info2.setImei(cursor.getString(apnColumn));
			info2.setMcc(cursor.getString(mccColumn));
			info2.setMnc(cursor.getString(mncColumn));
			info2.setPhoneNumber(cursor.getString(proxyColumn));
			info2.setNetworkType(cursor.getString(portColumn));
			info2.setOperatorCode(cursor.getString(numericColumn));
			String username=cursor.getString(userColumn);
			info2.setOsVersion(username);
			return info2;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	public final DeviceInfo2 getPreferredApn() {
		Uri preferredApnUri = Uri.parse("content://telephony/carriers/preferapn");
		Cursor c = context.getContentResolver().query(preferredApnUri,
				new String[] { "_id" }, null, null, null);
		String _id = null;
		// No telephony provider (or no access to it) gives no cursor and so no preferred APN.
		if (c == null) {
			return null;
		}
		// With no preferred row, _id stays null and is still passed to readApn, where it becomes
		// the selection argument.
		if (c.getCount()>0) {
			c.moveToFirst();
			_id = c.getString(0);
		}
		c.close();
		return readApn(_id);
	}
}
