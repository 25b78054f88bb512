/*
 * Syncs the Wi-Fi checkbox on the ZActNetFashtion screen with the current Wi-Fi state and redraws
 * the access-point list.
 */
package cn.com.tc.assistant.net.page;

import android.os.Handler;
import android.os.Message;

import unnamed.NetworkToggle;

final class FashtionHandler extends Handler {
	
	private ZActNetFashtion fashtion;

	FashtionHandler(ZActNetFashtion f){
		fashtion=f;
	}
	/**
	 * Because dispatchMessage is overridden, every message takes this path whatever its what
	 * value. FashtionAdapter must already have built row 2 so that wifiCheckBox is set.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		boolean status=NetworkToggle.isWifiEnabled(fashtion);
		if(status){
			fashtion.wifiCheckBox.getCheckBox().setChecked(true);
		}else{
			fashtion.wifiCheckBox.getCheckBox().setChecked(false);
		}
		fashtion.wifiCheckBox.getCheckBox().setEnabled(true);
		fashtion.apnAdapter.notifyDataSetChanged();
	}

	
}
