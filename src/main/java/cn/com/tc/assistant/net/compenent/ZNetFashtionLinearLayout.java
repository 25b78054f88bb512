/*
 * Coordinates two ZNetFashtionCheckBox rows as mutually exclusive toggles. Type 1 is mobile data
 * and type 2 is Wi-Fi, and onItemSelected is the callback they trigger. Selecting one side
 * unchecks the other and switches the radio through TelephonyController or WifiManager. It then
 * disables the clicked box and hands the wait to a DataConnectionListener or a WifiStateWaiter
 * thread, each of which is given this layout.
 */
package cn.com.tc.assistant.net.compenent;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;

import unnamed.TelephonyController;

public class ZNetFashtionLinearLayout extends LinearLayout implements IndexCallback{
	Context context;
	Handler handler;
	ZNetFashtionCheckBox dataBox;
	private ZNetFashtionCheckBox wifiBox;
	
	/**
	 * Registers a DataConnectionListener for data-connection state changes with the
	 * TelephonyManager.
	 */
	private void watchPhoneState(){
		PhoneStateListener listener = new DataConnectionListener(this);
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(listener,PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
	}
	
	/**
	 * Passes the desired state straight to WifiManager.setWifiEnabled.
	 */
	private void setWifi(boolean on){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(on);
	}
	
	@Override
	public final void onItemSelected(int type) {
		if(type==1){
			//去设置数据
			if(dataBox.getCheckBox().isChecked()){
				dataBox.getCheckBox().setEnabled(false);
				watchPhoneState();
			}
			// Turning data on first unchecks Wi-Fi and then switches Wi-Fi off, since setWifi
			// receives the now-false checked state.
			if(wifiBox.getCheckBox().isChecked()){
				wifiBox.getCheckBox().setChecked(false);
				setWifi(wifiBox.getCheckBox().isChecked());
			}
			// The box state is read after the Wi-Fi step. TelephonyController.init is called each
			// time before getInstance, and data is then enabled or disabled to match the box.
			boolean onOff = dataBox.getCheckBox().isChecked();
			TelephonyController.init(context);
			TelephonyController telephonyController = TelephonyController.getInstance();
			if(onOff){
				telephonyController.enableData();
			}else{
				telephonyController.disableData();
			}
		}else if(type==2){
			//去设置wifi
			if(dataBox.getCheckBox().isChecked()){
				dataBox.getCheckBox().setChecked(false);
				watchPhoneState();
			}
			wifiBox.getCheckBox().setEnabled(false);
			// The Wi-Fi radio follows the box's checked state, so unchecking turns Wi-Fi off. The
			// box stays disabled while WifiStateWaiter runs.
			setWifi(wifiBox.getCheckBox().isChecked());
			new WifiStateWaiter(this).start();
		}
	}

	protected ZNetFashtionLinearLayout() {
		super(null);
	}
}
