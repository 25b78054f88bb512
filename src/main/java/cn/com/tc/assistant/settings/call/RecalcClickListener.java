/*
 * On a click of the view whose id is 2, shows a confirmation for recalculating this month's
 * charges. A NetworkRequestCallback built on this listener receives the answer. Views with other
 * ids are ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ConfirmDialog;

/**
 * 重新计算的点击事件监听器
 */
final class RecalcClickListener implements View.OnClickListener
{
	/**所属的Activity*/
	final ZCallSetting	setting;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	RecalcClickListener(final ZCallSetting owner)
	{
		this.setting = owner;
	}

	/**
	 * 点击重算按钮会弹出一个确认框
	 * @param panel 被点击的视图
	 */
	@Override
	public final void onClick(final View panel)
	{
		switch (panel.getId())
		{
		case 2: // 重新计算
			new ConfirmDialog(setting, "提示", "是否立即重算本月话费", null, setting.getResources().getString(R.string.ok),
					setting.getResources().getString(R.string.cancel), new NetworkRequestCallback(this));
			break;
		}
	}
}
