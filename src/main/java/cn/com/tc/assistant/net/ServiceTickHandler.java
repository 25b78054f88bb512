/*
 * Drives a 2-second refresh loop that reschedules itself. Each message 30001 updates ZNetWidgetBig
 * through the service and posts the next tick while its enabled flag is set, or stops the service
 * once the flag is cleared.
 */
package cn.com.tc.assistant.net;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.net.widget.ZNetWidgetBig;

/**
 * {@link ZNetWidgetService}定时更新widget的消息处理器。
 * <p>
 * 说明：此类不应该也不会单独使用。
 */
final class ServiceTickHandler extends Handler {

	private ZNetWidgetService service = null;

	ServiceTickHandler(ZNetWidgetService service) {
		this.service = service;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		if (msg.what == 30001) {
			if (ZNetWidgetBig.enabled) {
				System.out.println("=====big=======+>");
				ZNetWidgetBig.updateWidget(service);
			}
			if (!ZNetWidgetBig.enabled) {
				System.out.println("被停止了????????");
				service.stopSelf();
			} else {
				service.tickHandler.sendEmptyMessageDelayed(30001, 2000L);
			}
		}
	}
}
