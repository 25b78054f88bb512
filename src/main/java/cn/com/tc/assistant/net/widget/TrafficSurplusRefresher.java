/*
 * Refresh loop for the traffic balance widget: while netEnabled is set it calls refreshWidget with
 * the owner's saved context and reposts itself in 2 hours (7,200,000 ms); once cleared it removes
 * its pending posts and stops.
 */
package cn.com.tc.assistant.net.widget;

import cn.com.tc.assistant.Zft_Application;

final class TrafficSurplusRefresher implements Runnable
{
	private ZNetWidgetTrafficSurplus owner;

	TrafficSurplusRefresher(ZNetWidgetTrafficSurplus owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run() 
	{
		if(Zft_Application.netEnabled )
		{
			owner.refreshWidget(owner.context);
			owner.handler.postDelayed(this, 2 * 60 * 60 * 1000);
		}
		else
		{
			owner.handler.removeCallbacks(this);
			System.out.println("removeCallbacks===");
		}
	}
}
