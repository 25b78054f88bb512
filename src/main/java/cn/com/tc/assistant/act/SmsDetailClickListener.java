/*
 * Acts on the option chosen for one SMS detail row: 0 dials the number, 1 opens an SMS draft to
 * it, 2 asks before deleting the record and 3 opens the SMS price settings. The number is taken
 * from the selected row before the choice is checked.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.tc.assistant.settings.sms.ZSmsPriceSetting;

import java.util.HashMap;

final class SmsDetailClickListener implements android.content.DialogInterface.OnClickListener{


	final ZActSmsDetail detail;

	SmsDetailClickListener(ZActSmsDetail smsDetail){
		this.detail = smsDetail;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The row's "two" value is split on spaces and the second token is kept, so "10:05 12345"
		// gives "12345". A value with no space throws ArrayIndexOutOfBoundsException.
		this.detail.pendingTitle = String.valueOf(
				((HashMap) this.detail.items.get(
						this.detail.selectedPosition)).get("two"))
				.split(" ")[1];

		if (which == 0) {
			this.detail
					.startActivity(new Intent(
							"android.intent.action.DIAL", Uri
									.parse("tel:"
											+ this.detail.pendingTitle)));
		} else if (which == 1) {
			Uri uri = Uri.parse("smsto:"
					+ this.detail.pendingTitle);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			this.detail.startActivity(it);
		} else if (which == 2) {
			new AlertDialog.Builder(this.detail)
					.setMessage(
							"删除本条记录不会影响软件资费正常统计,是否继续")
					.setPositiveButton("确定",
							new SmsDeleteClickListener(this))
					.setNegativeButton("取消", null).show();
		} else if (which == 3) {
			this.detail.startActivity(new Intent(
					this.detail,
					ZSmsPriceSetting.class));
		}
	}
}
