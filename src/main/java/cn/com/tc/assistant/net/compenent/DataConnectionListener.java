/*
 * Re-enables the data toggle's checkbox in ZNetFashtionLinearLayout once mobile data reports
 * connected. Other states leave it unchanged.
 */
package cn.com.tc.assistant.net.compenent;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class DataConnectionListener extends PhoneStateListener {

	private ZNetFashtionLinearLayout layout;

	DataConnectionListener(ZNetFashtionLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onDataConnectionStateChanged(int state) {
		if (state == TelephonyManager.DATA_CONNECTED) {
			layout.dataBox.getCheckBox().setEnabled(true);
		}
	}
}
