package cn.com.tc.assistant.act;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.util.HashMap;

final class SmsSendClickListener implements android.content.DialogInterface.OnClickListener{
	private ConfirmDialogClickListener dialogListener;
	
	SmsSendClickListener(ConfirmDialogClickListener listener)
	{
		this.dialogListener = listener;
	}
	
	/**
	 * The recipient is the "target" of the item at the remembered index. The body is the 办理代码
	 * field's text at click time. The toast shows without waiting for a send result.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		//发送短信内容
		SmsManager manager = SmsManager.getDefault();
		
		PendingIntent mi = PendingIntent
				.getBroadcast(this.dialogListener.owner.handle, 0,
						new Intent(), 0);
		manager.sendTextMessage(
				(String) ((HashMap) this.dialogListener.owner.handle.menuItems.get(dialogListener.index))
						.get("target"), null,
						this.dialogListener.owner.handle.nameInput.getText().toString(), mi, null);
		Toast
				.makeText(this.dialogListener.owner.handle,
						"短信已发送,请留意运营商回复的短信", Toast.LENGTH_LONG).show();
	}
}
