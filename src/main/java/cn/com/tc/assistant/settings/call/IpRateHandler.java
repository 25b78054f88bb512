/*
 * Handles the IP-rate screen's single message code, 10000, by redrawing the list from its adapter;
 * every other code is ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Handler;
import android.os.Message;

final class IpRateHandler extends Handler {
	private ZIpRateSetting setting;

	IpRateHandler(ZIpRateSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			setting.listAdapter.notifyDataSetChanged();
			break;
		}
	}
}
