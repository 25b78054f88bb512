/*
 * Forwards lifecycle events to the owner's CallSettingHandler. onStart posts MSG_RECALC_DONE,
 * which dismisses the progress dialog and shows a toast. onStop posts MSG_RECALC_START, which
 * opens the progress dialog.
 */
package cn.com.tc.assistant.settings.call;

import com.service.boss.LifecycleListener;

final class CallSettingCallback implements LifecycleListener
{
	/**所属的Activity*/
	private ZCallSetting	setting;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	CallSettingCallback(final ZCallSetting owner)
	{
		this.setting = owner;
	}

	@Override
	public final void onStart()
	{
		setting.handler.sendEmptyMessage(CallSettingHandler.MSG_RECALC_DONE);//重新计算完成
	}

	@Override
	public final void onStop()
	{
		setting.handler.sendEmptyMessage(CallSettingHandler.MSG_RECALC_START);//开始重新计算
	}
}
