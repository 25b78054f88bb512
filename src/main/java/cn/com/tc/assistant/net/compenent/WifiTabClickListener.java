/*
 * Switches the app traffic screen to the wifi tab. It marks the first button unselected and the
 * second selected, starts ZActNetAppWifi, and finishes the ZActNetAppGprs instance held in that
 * class's static field. With type 2 the click does nothing.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.com.tc.assistant.net.page.ZActNetAppGprs;
import cn.com.tc.assistant.net.page.ZActNetAppWifi;

final class WifiTabClickListener implements View.OnClickListener {

	private ZNetAppButtonView buttonView;
	private int type;
	private Button firstButton;
	private Button secondButton;
	private Context context;

	WifiTabClickListener(ZNetAppButtonView buttonView, int type, Button firstButton, Button secondButton,
			Context context) {
		this.buttonView = buttonView;
		this.type = type;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.context = context;
	}

	/**
	 * Wifi tab onclick listener
	 */
	@Override
	public final void onClick(View v) {
		if (type != 2) {
			firstButton.setBackgroundResource(R.drawable.tab_gprs_unselected);
			secondButton.setBackgroundResource(R.drawable.tab_wifi_selected);
			context.startActivity(new Intent(context, ZActNetAppWifi.class));
			// ZActNetAppGprs.activity must be non-null when this runs, or the finish call throws.
			ZActNetAppGprs.activity.finish();
		}
	}

}
