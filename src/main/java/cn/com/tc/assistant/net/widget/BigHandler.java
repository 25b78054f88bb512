package cn.com.tc.assistant.net.widget;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.Zft_Application;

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
			ZNetWidgetBig.refreshWidget(Zft_Application.getCurrentActivity());
			this.owner.handler.sendEmptyMessageDelayed(0, 2000);
		}
	}
}
