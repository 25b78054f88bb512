package cn.com.tc.assistant.net.page;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

final class SmsSendListener implements DialogInterface.OnClickListener {
	private ZActNetMain activity;
	private String message;
	private int type;
	private String phoneNumber;

	SmsSendListener(ZActNetMain activity, int type, String phoneNumber,
			String message) {
		this.activity = activity;
		this.type = type;
		this.phoneNumber = phoneNumber;
		this.message = message;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Type 1 sends nothing and only closes the dialog; only type 2 sends the text.
		if (this.type == 1) {
		} else if (this.type == 2) {
			SmsManager sms = SmsManager.getDefault();
			// The PendingIntent wraps an empty Intent, so the sent broadcast carries no action.
			PendingIntent sentPI = PendingIntent.getBroadcast(this.activity, 0,
					new Intent(), 0);
			sms.sendTextMessage(phoneNumber, null, message, sentPI, null);
			Toast.makeText(this.activity, "短信已发送,请留意运营商回复的短信",
					Toast.LENGTH_LONG).show();
		}
		// The dialog is cancelled for every type, including unknown ones.
		dialog.cancel();
	}
}
