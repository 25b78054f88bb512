/*
 * Opens the URL built by AppDataUtils.buildIndexUrl with ACTION_VIEW whenever it is clicked,
 * whichever view was tapped. It serves the single-item bottom bar of the hall sub-page.
 */
package cn.com.tc.assistant.act.subpage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.tc.assistant.AppDataUtils;

/**
 * 手机充值
 */
final class RechargeClickListener implements View.OnClickListener {

	private ZActHallSubPage page;

	RechargeClickListener(ZActHallSubPage owner) {
		this.page = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(AppDataUtils.buildIndexUrl()));
		this.page.startActivity(intent);
	}
}
