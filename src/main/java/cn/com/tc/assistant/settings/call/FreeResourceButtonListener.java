/*
 * Routes clicks on the resource page by raw view id: 2 opens the quick-setting dialog and 3 the
 * advanced one. Any other id does nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;

/**
 * 各类优惠按钮(resource page buttons click listener)
 */
final class FreeResourceButtonListener implements View.OnClickListener {
	
	private ZCallFreeResourceSetting setting;
	
	FreeResourceButtonListener(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onClick(View buttonView) {
		switch (buttonView.getId()) {
		case 2:
			ZCallFreeResourceSetting.showQuickSettingDialog(setting);
			break;

		case 3:
			ZCallFreeResourceSetting.showAdvancedSettingDialog(setting);
			break;

		default:
			break;
		}
	}

}
