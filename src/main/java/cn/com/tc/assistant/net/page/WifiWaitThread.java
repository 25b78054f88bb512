/*
 * Waits on a background thread until Wi-Fi leaves a transitional state, then posts message 0 to
 * the activity's messageHandler.
 */
package cn.com.tc.assistant.net.page;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 等待WIFI状态切换完成的线程
 *
 */
final class WifiWaitThread extends Thread{
	private ZActNetFashtion fashtion;
	private WifiManager wifiManager;
	
	WifiWaitThread(ZActNetFashtion f){
		fashtion=f;
	}
	
	public final void run(){
		wifiManager = (WifiManager)fashtion.getSystemService(Context.WIFI_SERVICE);
		long start=System.currentTimeMillis();
		long end=System.currentTimeMillis()+30000;
		// Polls once a second for about 30 seconds at most and stops as soon as the state is
		// enabled or disabled. An interrupt also ends the wait, and the message is sent in every
		// case.
		while(start<end&&wifiManager.getWifiState()!=WifiManager.WIFI_STATE_ENABLED&&wifiManager.getWifiState()!=WifiManager.WIFI_STATE_DISABLED){
			try {
				sleep(1000);
	    	} catch (InterruptedException e) {
				break;
			}
			start=System.currentTimeMillis();
		}
		fashtion.messageHandler.sendEmptyMessage(0);
	}
}
