/*
 * Download button of the promotion dialog: it records that the notice should not be shown again,
 * along with the current time in milliseconds, then opens the download link in whatever app
 * handles the view intent.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	private TrafficNoticeClickListener owner;
	
	UpdateClickListener(TrafficNoticeClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both values are stored as strings: the flag as "true" and the time as decimal
		// milliseconds.
		this.owner.activity.settings.putString("net_no_notice_res", "true");
		this.owner.activity.settings.putString("net_notice_res_time", String
				.valueOf(Calendar.getInstance().getTimeInMillis()));
		// Both keys are committed before the view intent is started.
		this.owner.activity.settings.commit();
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri
				.parse("http://ota.example/apk_zft/1003001/NetworkAssistant_zft.apk"));
		this.owner.activity.startActivity(intent);
	}
}
