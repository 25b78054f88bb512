/*
 * Bridges lifecycle events to the owner's FavListHandler. onStart posts 10000, which dismisses
 * progress and routes on by source. onStop posts 30000, which shows the import progress dialog if
 * none exists.
 */
package cn.com.tc.assistant.settings.call;

import com.service.boss.LifecycleListener;

final class FavListCallback implements LifecycleListener
{
	private ZCallFavDefultList list;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	FavListCallback(final ZCallFavDefultList owner)
	{
		this.list = owner;
	}

	/*
	 * @see com.service.boss.LifecycleListener#onStart()
	 */
	@Override
	public final void onStart()
	{
		list.handler.sendEmptyMessage(10000);
	}

	/*
	 * @see com.service.boss.LifecycleListener#onStop()
	 */
	@Override
	public final void onStop()
	{
		list.handler.sendEmptyMessage(30000);
	}
}
