package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.Vector;

/**
 * Access points of the APN screen: builds the carriers' rows, looks them up and writes them to
 * content://telephony/carriers. The DeviceInfo2 fields hold the columns under other names, as
 * ApnReader reads them: simSerial=name, imei=apn, phoneNumber=proxy, networkType=port,
 * operatorCode=numeric, osVersion=user, remark=password, sdkVersion=mmsc, model=mmsproxy,
 * brand=mmsport, appVersion=type.
 */
public final class ApnUtils {
	private static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");
	private static final Uri PREFERRED_URI = Uri.parse("content://telephony/carriers/preferapn");

	public static String getSystemProperty(String key) {
		return DeviceInfo.getSystemProperty(key);
	}

	public static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean isCmccOperator(Context context) {
		return CarrierTables.OPERATOR_NAMES[0][0].equals(TelephonyUtils.getOperatorName(context));
	}

	public static boolean isUnicomOperator(Context context) {
		return CarrierTables.OPERATOR_NAMES[1][0].equals(TelephonyUtils.getOperatorName(context));
	}

	public static boolean isTelecomOperator(Context context) {
		return CarrierTables.OPERATOR_NAMES[2][0].equals(TelephonyUtils.getOperatorName(context));
	}

	/**
	 * The _id of each row with this name and apn; empty when there is none.
	 */
	public static Vector queryApns(Context context, String name, String apn) {
		Vector ids = new Vector();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CARRIERS_URI, new String[] { "_id" },
					"name=? and apn=?", new String[] { name, apn }, null);
			while (cursor != null && cursor.moveToNext())
				ids.add(cursor.getString(0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return ids;
	}

	/**
	 * Inserts the row and, when asked, makes it the preferred APN.
	 */
	public static void saveApn(Context context, DeviceInfo2 info, boolean setPreferred) {
		ContentValues values = new ContentValues();
		values.put("name", info.getSimSerial());
		values.put("numeric", info.getOperatorCode());
		values.put("mcc", info.getMcc());
		values.put("mnc", info.getMnc());
		values.put("apn", info.getImei());
		values.put("user", info.getOsVersion());
		values.put("password", info.getRemark());
		values.put("proxy", info.getPhoneNumber());
		values.put("port", info.getNetworkType());
		values.put("mmsc", info.getSdkVersion());
		values.put("mmsproxy", info.getModel());
		values.put("mmsport", info.getBrand());
		values.put("type", info.getAppVersion());
		values.put("current", 1);
		try {
			Uri row = context.getContentResolver().insert(CARRIERS_URI, values);
			if (setPreferred && row != null) {
				ContentValues preferred = new ContentValues();
				preferred.put("apn_id", row.getLastPathSegment());
				context.getContentResolver().update(PREFERRED_URI, preferred, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DeviceInfo2 buildCmnetApnFromSim(String name) {
		return build(name, simOperator("46000"), "cmnet", "", "");
	}

	public static DeviceInfo2 buildCmwapApnFromSim(String name) {
		return build(name, simOperator("46000"), "cmwap", "10.0.0.172", "80");
	}

	public static DeviceInfo2 build3gnetApn(Context context, String name) {
		return build(name, networkOperator(context, "46001"), "3gnet", "", "");
	}

	public static DeviceInfo2 build3gwapApn(Context context, String name) {
		return build(name, networkOperator(context, "46001"), "3gwap", "10.0.0.172", "80");
	}

	public static DeviceInfo2 buildUninetApn(Context context, String name) {
		return build(name, networkOperator(context, "46001"), "uninet", "", "");
	}

	public static DeviceInfo2 buildUniwapApn(Context context, String name) {
		return build(name, networkOperator(context, "46001"), "uniwap", "10.0.0.172", "80");
	}

	/**
	 * Telecom's net access point (ctnet).
	 */
	public static DeviceInfo2 buildCtwapApn(String name) {
		DeviceInfo2 info = build(name, "46003", "ctnet", "", "");
		info.setOsVersion("ctnet@mycdma.cn");
		info.setRemark("vnet.mobi");
		return info;
	}

	/**
	 * Telecom's wap access point (ctwap) through the 10.0.0.200 gateway.
	 */
	public static DeviceInfo2 buildCtwapApnWithProxy(String name) {
		DeviceInfo2 info = build(name, "46003", "ctwap", "10.0.0.200", "80");
		info.setOsVersion("ctwap@mycdma.cn");
		info.setRemark("vnet.mobi");
		return info;
	}

	private static String simOperator(String fallback) {
		String operator = getSystemProperty("gsm.sim.operator.numeric");
		return operator != null && operator.length() >= 5 ? operator : fallback;
	}

	private static String networkOperator(Context context, String fallback) {
		String operator = getTelephonyManager(context).getNetworkOperator();
		return operator != null && operator.length() >= 5 ? operator : fallback;
	}

	private static DeviceInfo2 build(String name, String numeric, String apn, String proxy, String port) {
		DeviceInfo2 info = new DeviceInfo2();
		info.setSimSerial(name);
		info.setMcc(numeric.substring(0, 3));
		info.setMnc(numeric.substring(3));
		info.setOperatorCode(numeric);
		info.setImei(apn);
		info.setPhoneNumber(proxy);
		info.setNetworkType(port);
		info.setAppVersion("default");
		return info;
	}
}
