/*
 * Sends the command SMS for one exchange item when its dialog is confirmed, reading the item at
 * position from the activity held by the SmsQueryClickListener.
 */
package cn.com.tc.assistant.act;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import cn.com.tc.assistant.R;

final class SmsSendDialogListener implements DialogInterface.OnClickListener {

  private SmsQueryClickListener holder;
  private int position;

  SmsSendDialogListener(SmsQueryClickListener holder, int position) {
    super();
    this.holder = holder;
    this.position = position;
  }

  public final void onClick(DialogInterface dialog, int witch) {
    // The literal comes first, so a null exchangeType just skips the send; types other than sms do
    // nothing.
    if ("sms".equalsIgnoreCase( holder.activity.exchangeItems.get(position).exchangeType)) {
      SmsManager sm = SmsManager.getDefault();
      PendingIntent pi = PendingIntent.getBroadcast(holder.activity, 0, new Intent(), 0);
      sm.sendTextMessage(holder.activity.exchangeItems.get(position).smsPort, null,
          holder.activity.exchangeItems.get(position).smsCmd, pi, null);
      // The toast follows the send call directly and does not wait for the sent broadcast.
      Toast.makeText(holder.activity, R.string.exchange_success, Toast.LENGTH_LONG).show();
    }
  }

}
