package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Stores the MAC addresses of the mobile and Wi-Fi interfaces under Mac3G and MacWifi, which
 * BaseMessage sends. An address that can't be read leaves the stored one.
 */
final class DeviceMacReader {
	private static final String[] MOBILE_INTERFACES = { "rmnet", "ppp", "ccmni", "pdp" };

	static void save3gMac(Context context) {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface itf = interfaces.nextElement();
				for (String prefix : MOBILE_INTERFACES) {
					if (itf.getName().startsWith(prefix) && itf.getHardwareAddress() != null) {
						save("Mac3G", format(itf.getHardwareAddress()));
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void saveWifiMac(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			if (mac != null && !"02:00:00:00:00:00".equals(mac))
				save("MacWifi", mac);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String format(byte[] address) {
		StringBuilder mac = new StringBuilder();
		for (byte b : address) {
			if (mac.length() > 0)
				mac.append(':');
			mac.append(String.format("%02x", b & 0xff));
		}
		return mac.toString();
	}

	private static void save(String key, String mac) {
		SettingsStore2 settings = SettingsStore2.getInstance();
		if (!mac.equals(settings.getString(key))) {
			settings.putString(key, mac);
			settings.commit();
		}
	}
}
