/*
 * One-button widget that switches mobile data on and off. onUpdate draws the on or off icon from
 * TelephonyManager's data state and attaches a tap that broadcasts this class's own action string.
 * onReceive answers that broadcast by reading the state again and asking NetworkToggle for the
 * opposite setting. A static GprsPhoneStateListener is registered once per process to follow later
 * data-connection changes.
 */
package cn.com.tc.assistant.net.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import cn.com.tc.assistant.R;

import unnamed.NetworkToggle;

public class ZNetWidgetGprsSwitch extends AppWidgetProvider {

	/**
	 * Static because every broadcast creates a new receiver instance; the field keeps one
	 * registration alive across them.
	 */
	private static GprsPhoneStateListener phoneStateListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (action != null) {
			if ("cn.com.tc.assistant.net.widget.ZNetWidgetGprsSwitch".equals(action)) {
				TelephonyManager manager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				int state = manager.getDataState();
				// Only the connected and disconnected states toggle anything; a tap while the
				// state is connecting or suspended does nothing.
				if (state == TelephonyManager.DATA_DISCONNECTED) {
					// 启用
					NetworkToggle.getInstance().setDataEnabled(context, true);
				} else if (state == TelephonyManager.DATA_CONNECTED) {
					// 禁用
					NetworkToggle.getInstance().setDataEnabled(context, false);
				}
			}

		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		ComponentName gprsWidget = new ComponentName(
				"cn.com.tc.assistant",
				"cn.com.tc.assistant.net.widget.ZNetWidgetGprsSwitch");

		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int datestate = manager.getDataState();
		// In any other state the widget is not redrawn and keeps its previous icon.
		switch (datestate) {
		case TelephonyManager.DATA_DISCONNECTED:
			AppWidgetManager.getInstance(context)
					.updateAppWidget(gprsWidget,
							buildGprsRemoteViews(context, R.drawable.gprs_off_widget));
			break;
		case TelephonyManager.DATA_CONNECTED:
			AppWidgetManager.getInstance(context)
					.updateAppWidget(gprsWidget,
							buildGprsRemoteViews(context, R.drawable.gprs_on_widget));
			break;
		}
		// Registers for data-connection changes. The null check stops a second registration
		// within this process.
		if (phoneStateListener == null) {
			phoneStateListener = new GprsPhoneStateListener(this);
			manager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		}
	}

	/**
	 * state is a drawable resource id such as gprs_on_widget, not a TelephonyManager data state.
	 */
	static RemoteViews buildGprsRemoteViews(Context context, int state) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.android_appwidget_znet_img);
		remoteViews.setImageViewResource(R.id.znet_battery_btn, state);
		// 点击时发广播切换数据连接
		Intent intent = new Intent("cn.com.tc.assistant.net.widget.ZNetWidgetGprsSwitch");

		// The fixed request code 0 and the same action string make every build reuse one
		// PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.znet_battery_btn, pi);
		return remoteViews;
	}
}
