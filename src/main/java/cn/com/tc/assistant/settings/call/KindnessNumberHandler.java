/*
 * Handles the kindness-number page's messages: 10000 shows an already-added notice, 20000
 * refreshes the adapter, and 30000 shows the 3 to 15 digit notice. Other codes are ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.compenents.ConfirmDialog;

/**
 * kindness number handler
 */
final class KindnessNumberHandler extends Handler {
	
	private ZCallKindnessNumberSetting setting;
	
	KindnessNumberHandler(ZCallKindnessNumberSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 号码已存在
		case 10000:
			// Both notices pass null callbacks, so nothing else follows from them here.
			new ConfirmDialog(setting, "提示", "您已经添加过这个号码", null, "确定", null, null);
			break;
		case 20000:
			setting.adapter.notifyDataSetChanged();
			break;
		// 号码位数不符
		case 30000:
			new ConfirmDialog(setting, "提示", "号码必须为3～15位", null, "确定", null, null);
			break;
		default:
			break;
		}
	}
}
