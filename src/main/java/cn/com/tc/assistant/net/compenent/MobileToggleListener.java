package cn.com.tc.assistant.net.compenent;

import android.graphics.Color;
import android.content.Context;
import android.view.View;

import unnamed.FirewallHelper;

/**
 * Toggles the 3G/GPRS selection of all apps in the list.
 */
final class MobileToggleListener implements View.OnClickListener {

	/**
	 * Shares state with the layout: trafficItems, adapter, mobileAllChecked and mobileText.
	 */
	private ZNetWallListLinearLayout	v;
	
	private Context context;

	/**
	 * Instantiates a new mobile toggle listener.
	 *
	 * @param v the v
	 * @param context the context
	 */
	MobileToggleListener(ZNetWallListLinearLayout v,Context context) {
		this.v = v;
		this.context = context;
	}

	public final void onClick(View view) {
		if (v.trafficItems != null){
			boolean airplane = FirewallHelper.isBlocked(context);
			if (!airplane) {
				// The flag flips on each click: all apps are set to true, then all to false. The
				// header colour marks which state is current.
				if (!v.mobileAllChecked) {
					for (int i = 0; i < v.trafficItems.length; i++) {
						v.trafficItems[i].mobileChecked = true;
					}
					v.adapter.notifyDataSetChanged();
					v.mobileAllChecked = true;
					v.mobileText.setTextColor(Color.RED);
				} else {
					for (int i = 0; i < v.trafficItems.length; i++) {
						v.trafficItems[i].mobileChecked = false;
					}
					v.adapter.notifyDataSetChanged();
					v.mobileText.setTextColor(Color.GREEN);
					v.mobileAllChecked = false;
				}
			}
		}
	}
}
