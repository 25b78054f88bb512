/*
 * Turns Wi-Fi and mobile data on or off. Wi-Fi uses WifiManager directly. Mobile data goes through
 * TelephonyController on SDK levels below 10, and otherwise through a reflective call of
 * ConnectivityManager's non-public setMobileDataEnabled.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public final class NetworkToggle
{
	private static NetworkToggle instance;
	/**
	 * 获取单实例对象
	 */
    public static NetworkToggle getInstance()
    {
		if (instance == null)
			instance = new NetworkToggle();
		return instance;
	}
    
    public static boolean isWifiEnabled(Context context)
    {
    	WifiManager wifiManager = (WifiManager)context
               .getSystemService(Context.WIFI_SERVICE);
    	
    	int wifiState = wifiManager.getWifiState();
    	// Only WIFI_STATE_ENABLED counts; the enabling and disabling states read as false.
    	return (wifiState == WifiManager.WIFI_STATE_ENABLED);
    }
    
    public static boolean setWifiEnabled2(Context context, boolean enabled)
    {
    	WifiManager wifiManager = (WifiManager)context
                .getSystemService(Context.WIFI_SERVICE);
    	// Returns WifiManager's answer to the request, not the resulting state.
    	return wifiManager.setWifiEnabled(enabled);
    }
    
    private static boolean setMobileDataByReflection(Context context, boolean enabled)
    {
		try {
			ConnectivityManager conMan = 
					(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method meth = conMan.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
			// setAccessible lets the non-public method be called; any failure is printed and
			// reported as false.
			meth.setAccessible(true);
			meth.invoke(conMan, enabled);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
    
	public final void setDataEnabled(Context context,boolean enabled)
	{
		// The controller is initialized with this context before it is used.
		TelephonyController.init(context);
		TelephonyController controller = TelephonyController.getInstance();
		if (TrafficUtils.getSdkVersion() < 10) {
			if (enabled) controller.enableData();
			else controller.disableData();
		} else {
			if (enabled)
			  setMobileDataByReflection(context,enabled);
			else
			  setMobileDataByReflection(context,enabled);
		}
	}
}
