/*
 * Answers the plan-setup prompt. Confirming opens the plan list with from set to "ZCallSetting",
 * which FavListHandler uses to continue to ZCallRateSetting when it completes. Cancelling opens
 * ZCallRateSetting directly.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 通话设置引导监听器
 */
final class CallSettingNavigator implements ConfirmListener
{
	/**所属的Activity*/
	private ZCallSetting	setting;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	CallSettingNavigator(final ZCallSetting owner)
	{
		this.setting = owner;
	}

	/**
	 * 立即设置
	 */
	@Override
	public final void onConfirm()
	{
		Intent intent = new Intent(setting, ZCallFavDefultList.class);
		intent.putExtra("from", "ZCallSetting");
		setting.startActivity(intent);
	}

	/**
	 * 手动设置
	 */
	@Override
	public final void onCancel()
	{
		setting.startActivity(new Intent(setting, ZCallRateSetting.class));
	}
}
