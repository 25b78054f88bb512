/*
 * A Handler that keeps its JiFen widget owner and passes every message to the base Handler.
 */
package cn.com.tc.assistant.net.widget;

import android.os.Handler;
import android.os.Message;

final class JiFenHandler extends Handler
{
	private ZNetWidgetJiFen owner;

	JiFenHandler(ZNetWidgetJiFen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
	}
}
