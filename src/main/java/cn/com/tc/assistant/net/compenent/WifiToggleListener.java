package cn.com.tc.assistant.net.compenent;

import android.graphics.Color;
import android.content.Context;
import android.view.View;

import unnamed.FirewallHelper;

/**
 * Toggles the WIFI selection of all apps in the list.
 */
final class WifiToggleListener implements View.OnClickListener {

	/**
	 * Shares state with the layout: trafficItems, adapter, wifiAllChecked and wifiText.
	 */
	private ZNetWallListLinearLayout	v;
	private Context context;

	/**
	 * Instantiates a new wifi toggle listener.
	 *
	 * @param v the v
	 * @param context the context
	 */
	WifiToggleListener(ZNetWallListLinearLayout v,Context context) {
		this.v = v;
		this.context = context;
	}

	public final void onClick(View view) {
		if (v.trafficItems != null){
			boolean airplane = FirewallHelper.isBlocked(context);
			if (!airplane) {
				// The flag flips on each click: all apps are set to true, then all to false. The
				// header colour marks which state is current.
				if (!v.wifiAllChecked) {
					for (int i = 0; i < v.trafficItems.length; i++) {
						v.trafficItems[i].wifiChecked = true;
					}
					v.adapter.notifyDataSetChanged();
					v.wifiAllChecked = true;
					v.wifiText.setTextColor(Color.RED);
				} else {
					for (int i = 0; i < v.trafficItems.length; i++) {
						v.trafficItems[i].wifiChecked = false;
					}
					v.adapter.notifyDataSetChanged();
					v.wifiAllChecked = false;
					v.wifiText.setTextColor(Color.GREEN);
				}
			}
		}
	}
}
