package cn.com.tc.assistant.net.page;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import cn.com.tc.assistant.net.compenent.ZNetCorrectView;

final class SmsSendListener implements DialogInterface.OnClickListener {
	private ZActNetMain activity;
	private int type;
	private ZNetCorrectView correctView;

	/**
	 * The query code and the operator number are read from the view's two fields when the button
	 * is pressed, so the user's corrections are sent.
	 */
	SmsSendListener(ZActNetMain activity, int type, ZNetCorrectView correctView) {
		this.activity = activity;
		this.type = type;
		this.correctView = correctView;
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
			sms.sendTextMessage(correctView.getSecondValue(), null, correctView.getFirstValue(), sentPI, null);
			Toast.makeText(this.activity, "短信已发送,请留意运营商回复的短信",
					Toast.LENGTH_LONG).show();
		}
		// The dialog is cancelled for every type, including unknown ones.
		dialog.cancel();
	}
}
