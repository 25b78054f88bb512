/*
 * Two-hourly refresh task for the HuaFei widget: while notifyEnabled is set it redraws through the
 * owner and reposts itself 7,200,000 ms later; otherwise it removes its pending posts and stops.
 */
package cn.com.tc.assistant.net.widget;

import cn.com.tc.assistant.Zft_Application;

final class HuaFeiRefresher implements Runnable
{
	private ZNetWidgetHuaFei owner;

	HuaFeiRefresher(ZNetWidgetHuaFei owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run() 
	{
		if(Zft_Application.notifyEnabled)
		{
			owner.updateWidget(owner.context);
			owner.handler.postDelayed(this, 2 * 60 * 60 * 1000);
		}
		else
		{
			owner.handler.removeCallbacks(this);
			System.out.println("removeCallbacks===");
		}
	}
}
