package cn.com.tc.assistant.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Redraws the big widget every 2 seconds through {@link ServiceTickHandler} until the widget is
 * disabled; then it stops itself. Not bindable.
 */
public class ZNetWidgetService extends Service {

	ServiceTickHandler tickHandler = new ServiceTickHandler(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		tickHandler.sendEmptyMessage(30001);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
