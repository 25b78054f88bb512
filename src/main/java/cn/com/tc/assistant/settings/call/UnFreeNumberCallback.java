/*
 * Both outcomes close the un-free number list: confirm first opens ZCallRateSetting, while cancel
 * just finishes the screen.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class UnFreeNumberCallback implements ConfirmListener {
	private ZCallUnFreeNumberListSetting setting;

	UnFreeNumberCallback(ZCallUnFreeNumberListSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onConfirm() {
		setting.startActivity(new Intent(setting, ZCallRateSetting.class));
		setting.finish();
	}

	@Override
	public final void onCancel() {
		setting.finish();
	}
}
