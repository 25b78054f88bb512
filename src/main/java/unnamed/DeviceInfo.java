/*
 * Static device and carrier helpers. System properties are read natively or by reflection, and the
 * network operator code is matched against fixed codes. The carrier flags and the device string
 * are computed on first use and kept in static fields, so later calls ignore their context and any
 * change of operator.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.data.ZftNative;

import java.lang.reflect.Method;

public final class DeviceInfo {

	private static Boolean isChinaMobile;

	private static String deviceInfo;

	private static Boolean isChinaUnicom;

	private static Boolean isChinaTelecom;

	public static int getSdkVersion() {		
		String version = ZftNative.getSystemProperties("ro.build.version.sdk");
		// Falls back to 3 when the property is missing or not an integer.
		int mode = 3;
		try {
			if (version != null) {
				mode = Integer.parseInt(version);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mode = 3;
		}
		
		return mode;
	}
	
	/**
	 * Calls SystemProperties.get by reflection and returns an empty string when any step throws.
	 */
	public static String getSystemProperty(String key) {
		String value = "";
		try {
			Class<?> spClz = Class.forName("android.os.SystemProperties");
			Method method = spClz.getMethod("get", new Class[] {String.class});
			value = (String)method.invoke(null, new Object[] {key});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}


	private static TelephonyManager getTelephonyManager(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm;
	}

	/**
	 * True when either TelephonyController state equals its checked value.
	 */
	public static boolean isNetworkReady() {
		TelephonyController telephonyController = TelephonyController.getInstance();
		if (telephonyController.getWifiState() == 3
				|| telephonyController.getDataState() == 2) {
			return true;
		}

		return false;
	}

	public static boolean isChinaMobile(Context context) {
		// Caches the first answer; a null Boolean marks it as not yet computed.
		if (isChinaMobile == null) {
			TelephonyManager tm = getTelephonyManager(context);
			String operator = tm.getNetworkOperator();
			isChinaMobile =

			(new Boolean("46000".equals(operator) || "46002".equals(operator)
					|| "45412".equals(operator) || "46007".equals(operator)));

		}
		return isChinaMobile;
	}

	public static boolean isChinaUnicom(Context context) {
		if (isChinaUnicom == null) {
			TelephonyManager tm = getTelephonyManager(context);
			String operator = tm.getNetworkOperator();
			isChinaUnicom = new Boolean("46001".equals(operator));
		}
		return isChinaUnicom;
	}

	public static boolean isOphone() {
		String str = ZftNative.getSystemProperties("apps.setting.platformversion");

		if (str == null) {
			return false;
		}
		// Matches the marker text in any letter case.
		if (str.toLowerCase().indexOf("ophone") >= 0) {
			return true;
		}
		return false;
	}

	public static boolean isChinaTelecom(Context context) {
		if (isChinaTelecom == null) {
			TelephonyManager tm = getTelephonyManager(context);
			String operator = tm.getNetworkOperator();
			isChinaTelecom =

			(new Boolean("46003".equals(operator) || "460003".equals(operator)));
		}
		return isChinaTelecom;

	}

	public static String getDeviceInfo() {
		if (deviceInfo == null) {
			// Joins five build properties with "|", and a null property is appended as "null".
			deviceInfo = new StringBuffer().append(
					ZftNative.getSystemProperties("ro.product.manufacturer"))
					.append("|").append(
							ZftNative.getSystemProperties("ro.product.model"))
					.append("|").append(
							ZftNative.getSystemProperties("ro.build.version.release"))
					.append("|").append(
							ZftNative.getSystemProperties("ro.build.display.id"))
					.append("|").append(
							ZftNative.getSystemProperties("ro.build.version.sdk"))
					.toString();
		}
		return deviceInfo;
	}

	/**
	 * The SIM's subscriber id, or null when there is none or it can't be read.
	 */
	public static String getImsi(Context context) {
		try {
			return getTelephonyManager(context).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getCarrierName(Context context) {
		// Checked in this order, falling back to the third code whenever neither check matches.
		return isChinaUnicom(context) ? "UNICOM"
				: isChinaTelecom(context) ? "TELECOM" : "CMCC";
	}
}
