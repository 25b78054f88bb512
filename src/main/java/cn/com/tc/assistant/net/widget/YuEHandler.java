/*
 * A Handler that keeps its balance widget owner and passes every message to the base Handler.
 */
package cn.com.tc.assistant.net.widget;

import android.os.Handler;
import android.os.Message;

final class YuEHandler extends Handler
{
	private ZNetWidgetYuE owner;

	YuEHandler(ZNetWidgetYuE owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
	}
}
