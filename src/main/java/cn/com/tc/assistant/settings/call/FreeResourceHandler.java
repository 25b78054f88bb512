/*
 * Handles the free-resource page's messages by msg.what: 10000 reloads and redraws the list, 20000
 * shows a progress dialog, and 30000 dismisses it and shows a notice. 40000 shows the first-visit
 * tip and stores its flag as "false", and other codes do nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.compenents.ConfirmDialog;

/**
 * free resource handler
 */
final class FreeResourceHandler extends Handler {
	
	final ZCallFreeResourceSetting setting;
	
	FreeResourceHandler(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			setting.loadResourceItems();
			// Reloading first means notifyDataSetChanged redraws the fresh items.
			setting.resourceAdapter.notifyDataSetChanged();
			break;
		// 进度
		case 20000:
			setting.progressDialog = ProgressDialog.show(setting,
					null, "正在重新计算话费,请稍侯...");
			break;
		// 结束
		case 30000:
			// The null check covers a 30000 that arrives before any 20000 has created the dialog.
			if (setting.progressDialog != null) {
				setting.progressDialog.dismiss();
			}
			new ConfirmDialog(setting, "提示", "修改了设置,已重新计算话费", null, "确定", null,
					new FinishCallback(this)).disableCancel(false);
			break;
		case 40000:
			ZCallFreeResourceSetting.showFirstTimeTip(setting);
			setting.settings.putString("call_setting_firstcomming_freeresourcepage", "false");
			setting.settings.commit();
			break;
		default:
			break;
		}
	}

}
