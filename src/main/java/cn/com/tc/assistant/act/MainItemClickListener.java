/*
 * Handles clicks on the notice bar. The clicked view's id picks a line in the flipper, and the
 * notice manager maps that line's text to a notice type. An update notice opens the update screen
 * with the texts saved by the handler. A news notice or tip notice logs an event and opens its own
 * screen. Other types do nothing.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import cn.com.tc.assistant.settings.ZTcSetting;
import unnamed.Callback;

/*
 * 信息宝监听
 */
final class MainItemClickListener implements View.OnClickListener {
	private ZActMain activity;
	
	MainItemClickListener(ZActMain activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// View ids are 1-based, so id 1 reads the flipper's first child.
		TextView msgText = (TextView) activity.noticeBar.getFlipper().getChildAt(v.getId()-1);
		// The type is found from the shown text, so the click result depends on which text the
		// flipper holds.
		Callback obj = activity.noticeManager.getNoticeType(msgText.getText().toString());
		if (obj == Callback.updataType) {
			// 存在版本更新跳转到信息宝的版本更新点

			Intent jump = new Intent(activity, ZActNewUpdate.class);
			// These keys match those written on update message 20000, so the screen shows the last
			// saved update.
			jump.putExtra("message", activity.datas.getString("version_updata_message_title"));
			jump.putExtra("messagePage", activity.datas.getString("version_updata_message"));
			jump.putExtra("dpath", activity.datas.getString("version_updata_url"));
			activity.startActivity(jump);
		} else if (obj == Callback.newsType) {
			FlurryAgent.logEvent("AH_information");
			Intent jump = new Intent(activity, ZActFavInformation.class);
			activity.startActivity(jump);
		} else if (obj == Callback.tcTipTYpe) {
			FlurryAgent.logEvent("AH_tcSetting");
			activity.startActivity(new Intent(activity, ZTcSetting.class));
		}

	}
}
