/*
 * Switches from the rate screen to the plan list with from set to "ZCallRate", so FavListHandler
 * opens a new ZCallRateSetting when done. The rate screen is finished here so it does not remain
 * underneath.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.view.View;

/**
 * 资费设置范例点击监听器
 */
final class RateFavClickListener implements View.OnClickListener
{
	private ZCallRateSetting	setting;	// 默认资费菜单

	/**
	 * 构造函数
	 * @param owner 默认资费菜单
	 */
	RateFavClickListener(final ZCallRateSetting owner)
	{
		this.setting = owner;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v)
	{
		Intent intent = new Intent(setting, ZCallFavDefultList.class);
		intent.putExtra("from", "ZCallRate");
		setting.startActivity(intent);
		setting.finish();
	}
}
