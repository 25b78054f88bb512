/*
 * Opens one of three ZActSms sub-screens by view id: 1 opens the estimate screen, 2 the detail
 * screen and 3 ZActDubSms.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

final class SmsNavigationClickListener implements View.OnClickListener {
  private ZActSms sms;

  SmsNavigationClickListener(ZActSms sms) {
    this.sms = sms;
  }

  @Override
  public final void onClick(View v) {
    // Each screen starts with a plain Intent that carries no extras; any other id does nothing.
    if(v.getId() == 1) {
      this.sms.startActivity(new Intent(this.sms, ZActSmsEstimate.class));
    } else if(v.getId() == 2) {
      this.sms.startActivity(new Intent(this.sms, ZActSmsDetail.class));
    } else if(v.getId() == 3) {
      this.sms.startActivity(new Intent(this.sms, ZActDubSms.class));
    }

  }
}
