package cn.com.tc.assistant.net.widget;

import android.os.Handler;
import android.os.Message;

final class BigHandler extends Handler
{
	private ZNetWidgetBig owner;
	
	BigHandler(ZNetWidgetBig owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void dispatchMessage(Message msg) 
	{
		// Only what == 0 is acted on. It refreshes and then resends 0 after 2000 ms. Other values
		// are dropped, because super.dispatchMessage is never called.
		if(msg.what == 0)
		{
			// The context kept by onUpdate: the current activity is never set, and a null one threw.
			ZNetWidgetBig.updateWidget(owner.context);
			this.owner.handler.sendEmptyMessageDelayed(0, 2000);
		}
	}
}
