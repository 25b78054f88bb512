/*
 * Opens the IP-rate edit dialog with mode 0 and position -1; in IpRateSaveListener, mode 0 appends
 * and does not read position.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;

/**
 * 对话框点击事件
 */
final class IpRateAddClickListener implements View.OnClickListener {
	private ZIpRateSetting setting;

	IpRateAddClickListener(ZIpRateSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View v) {
		ZIpRateSetting.showEditDialog(setting,
				0, -1);
	}
}
