/*
 * Opens the area chooser for the owner screen whenever the add view is clicked; the clicked view
 * itself is not inspected.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;

/**
 * 地区添加点击监听器
 */
final class UnUseAreaAddClickListener implements View.OnClickListener
{
	/**所属的Activity*/
	private ZCallUnUseIpArea	area;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	UnUseAreaAddClickListener(final ZCallUnUseIpArea owner)
	{
		this.area = owner;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View view)
	{
		ZCallUnUseIpArea.showAreaChooser(area);
	}

}
