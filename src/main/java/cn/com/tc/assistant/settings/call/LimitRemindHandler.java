/*
 * On 10000 the limit-reminder screen rebuilds its limit data with loadLimits before the adapter is
 * told to redraw; other codes are ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Handler;
import android.os.Message;

final class LimitRemindHandler extends Handler {
	private ZCallLimitRemindSetting setting;
	
	LimitRemindHandler(ZCallLimitRemindSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 10000:
			setting.loadLimits();
			setting.adapter.notifyDataSetChanged();
			break;
		}
	}
}
