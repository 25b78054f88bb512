package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Data connection and Wi-Fi state. enableData and disableData switch mobile data through the
 * phone service's enable/disableDataConnectivity, the path of SDKs before 10. init must run
 * before getInstance.
 */
public final class TelephonyController {
	private static TelephonyController instance;
	private Context context;

	private TelephonyController(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (instance == null)
			instance = new TelephonyController(context);
	}

	public static TelephonyController getInstance() {
		return instance;
	}

	public final void enableData() {
		callPhoneService("enableDataConnectivity");
	}

	public final void disableData() {
		callPhoneService("disableDataConnectivity");
	}

	/**
	 * 2 is TelephonyManager.DATA_CONNECTED.
	 */
	public final int getDataState() {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataState();
	}

	/**
	 * 3 is WifiManager.WIFI_STATE_ENABLED.
	 */
	public final int getWifiState() {
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getWifiState();
	}

	private void callPhoneService(String name) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
			getITelephony.setAccessible(true);
			Object phone = getITelephony.invoke(tm);
			phone.getClass().getMethod(name).invoke(phone);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
