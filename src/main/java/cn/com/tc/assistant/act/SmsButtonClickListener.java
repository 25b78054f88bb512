/*
 * Handles two buttons on ZActSms by view id: 1 opens ZSmsSetting, and 2 opens the SMS dialog and
 * then logs a Flurry event.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

import cn.com.tc.assistant.settings.sms.ZSmsSetting;

/**
 * 处理页面上的短信设置和短信校正按钮的监听器
 */
final class SmsButtonClickListener implements View.OnClickListener {
  private ZActSms sms;

  SmsButtonClickListener(ZActSms sms) {
    this.sms = sms;
  }


  @Override
  public final void onClick(View v) {
    // Ids other than 1 and 2 do nothing.
    if(v.getId() == 1) {
      this.sms.startActivity(new Intent(this.sms, ZSmsSetting.class));
    } else if(v.getId() == 2) {
      this.sms.openSmsDialog();
      com.flurry.android.FlurryAgent.logEvent("AC_messageCorrection");
    }

  }
}
