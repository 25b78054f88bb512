/*
 * Click handler that opens the recharge page, built by the same URL helper the main menu uses,
 * through a VIEW intent.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.tc.assistant.AppDataUtils;

/*
 * 打开充值中心
 */
final class OpenRechargeClickListener implements View.OnClickListener{
	private ZActScore activity;
	OpenRechargeClickListener(ZActScore activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		String url = AppDataUtils.buildIndexUrl();
		activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		
	}
}
