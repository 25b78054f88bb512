/*
 * Redraws the GPRS switch widget whenever the mobile data connection changes state. Each callback
 * takes the application's base context and, if it is non-null, pushes views from
 * ZNetWidgetGprsSwitch.buildGprsRemoteViews to every placed instance of that provider.
 * DATA_CONNECTED shows the on drawable and DATA_DISCONNECTED shows the off drawable, while other
 * states such as connecting or suspended leave the icon as it was.
 */
package cn.com.tc.assistant.net.widget;

import cn.com.tc.assistant.R;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.com.tc.assistant.Zft_Application;

final class GprsPhoneStateListener extends PhoneStateListener
{
	private ZNetWidgetGprsSwitch owner;
	
	GprsPhoneStateListener(ZNetWidgetGprsSwitch owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onDataConnectionStateChanged(int state) 
	{
		Context context = Zft_Application.getInstance().getBaseContext();
		if(context != null)
		{
			final ComponentName componentName = new ComponentName("cn.com.tc.assistant",
					"cn.com.tc.assistant.net.widget.ZNetWidgetGprsSwitch");
			
			switch (state)
			{
			case TelephonyManager.DATA_CONNECTED:
				AppWidgetManager.getInstance(context)
					.updateAppWidget(componentName, ZNetWidgetGprsSwitch.buildGprsRemoteViews(context, R.drawable.gprs_on_widget));
				break;
			case TelephonyManager.DATA_DISCONNECTED:
				AppWidgetManager.getInstance(context)
					.updateAppWidget(componentName, ZNetWidgetGprsSwitch.buildGprsRemoteViews(context, R.drawable.gprs_off_widget));
				break;
			default:
				break;
			}
		}
	}
}
