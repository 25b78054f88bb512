/*
 * On the positive button, copies the text of the owner's first rate editor into the summary of the
 * first rate preference. Other buttons change nothing, and only index 0 is ever touched.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

/**
 * 资费确认点击监听器
 */
final class RateConfirmListener implements DialogInterface.OnClickListener
{
	private ZCallRateSetting	setting;	// 默认资费菜单

	/**
	 * 构造函数
	 * @param owner 默认资费菜单
	 */
	RateConfirmListener(final ZCallRateSetting owner)
	{
		this.setting = owner;
	}

	/*
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.
	 * content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			setting.ratePreferences[0].setSummary(setting.rateEditors[0].getText());
			break;
		}
	}
}
