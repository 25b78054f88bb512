/*
 * Maps the menu item index, 1 to 8, to the screen that index opens. Index 6 instead opens the
 * recharge URL in a browser view and logs an event. Any other index is ignored.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryAgent;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.compenents.PageSelectListener;
import cn.com.tc.assistant.net.page.ZActNetMain;
import cn.com.tc.assistant.settings.ZSystemSetting;

/*
 * 功能菜单目录监听
 */
final class MainMenuItemListener implements PageSelectListener {
	private ZActMain activity;

	MainMenuItemListener(ZActMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		// Indexes are 1-based; 0 and anything above 8 match no case.
		switch (index) {
		case 1:
			activity.startActivity(new Intent(activity, ZActBusinessHall.class));
			break;
		case 2:
			activity.startActivity(new Intent(activity, ZActNetMain.class));
			break;
		case 3:
			activity.startActivity(new Intent(activity, ZActCall.class));
			break;
		case 4:
			activity.startActivity(new Intent(activity, ZActSms.class));
			break;
		case 5:
			activity.startActivity(new Intent(activity, ZSystemSetting.class));
			break;
		case 6:
			// The URL is built on each selection, not cached.
			String url = AppDataUtils.buildIndexUrl();
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			activity.startActivity(viewIntent);
			FlurryAgent.logEvent("AH_recharge");
			break;
		case 7:
			activity.startActivity(new Intent(activity, ZActNumberAll.class));
			break;
		case 8:
			activity.startActivity(new Intent(activity, ZActSoftOffer.class));
			break;
		}
	}

}
