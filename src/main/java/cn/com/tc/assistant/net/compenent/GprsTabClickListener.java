/*
 * Switches the app traffic screen to the mobile-data tab. It marks the first button selected and
 * the second unselected, starts ZActNetAppGprs, and finishes the ZActNetAppWifi instance held in
 * that class's static field. With type 1 the click does nothing.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.com.tc.assistant.net.page.ZActNetAppGprs;
import cn.com.tc.assistant.net.page.ZActNetAppWifi;

final class GprsTabClickListener implements View.OnClickListener {

	private ZNetAppButtonView buttonView;
	private int type;
	private Button firstButton;
	private Button secondButton;
	private Context context;

	GprsTabClickListener(ZNetAppButtonView buttonView, int type, Button firstButton, Button secondButton,
			Context context) {
		this.buttonView = buttonView;
		this.type = type;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.context = context;
	}

	/**
	 * Gprs tab onclick listener
	 */
	@Override
	public final void onClick(View v) {
		if (type != 1) {
			firstButton.setBackgroundResource(R.drawable.tab_gprs_selected);
			secondButton.setBackgroundResource(R.drawable.tab_wifi_unselected);
			context.startActivity(new Intent(context, ZActNetAppGprs.class));
			// ZActNetAppWifi.activity must be non-null when this runs, or the finish call throws.
			ZActNetAppWifi.activity.finish();
		}
	}

}
