/*
 * A Handler that keeps its traffic balance widget and passes every message unchanged to the base
 * Handler.
 */
package cn.com.tc.assistant.net.widget;

import android.os.Handler;
import android.os.Message;

final class TrafficSurplusHandler extends Handler
{
	private ZNetWidgetTrafficSurplus surplus;

	TrafficSurplusHandler(ZNetWidgetTrafficSurplus surplus)
	{
		this.surplus = surplus;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
	}
}
