/*
 * Handles a tap on ZActSms's notice bar, acting on the head of the parallel noticeMessages and
 * noticeTargets lists. One known message opens its target and commits a time and a no-notice flag.
 * The other opens a download dialog instead. In every case the head is then removed, and the bar
 * shows the next message or hides.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

final class SmsNoticeClickListener implements View.OnClickListener {
  final ZActSms sms;

  SmsNoticeClickListener(ZActSms sms) {
    this.sms = sms;
  }

  @Override
  public final void onClick(View v) {
    // An empty list only hides the bar.
    if(this.sms.noticeMessages.size() == 0) {
      this.sms.noticeLayout.setVisibility(View.GONE);
    } else {
      String message = (String) this.sms.noticeMessages.get(0);
      if("\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6dfb\u52a0\u77ed\u4fe1\u8d60\u9001".equals(message)) {
        // Only this message starts its target activity; for every other message the target at
        // index 0 is dropped without being opened.
        this.sms.startActivity(new Intent(this.sms, (Class) this.sms.noticeTargets.get(0)));
        this.sms.prefStore.putString("sms_notice_res_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        this.sms.prefStore.putString("sms_no_notice_res", "true");
        this.sms.prefStore.commit();
      } else if("星云短信(节日群可发必备)精美主题无限更换".equals(message)) {
        (new AlertDialog.Builder(this.sms))
            .setTitle("\u74e6\u529b\u77ed\u4fe1(\u8282\u65e5\u7fa4\u53d1\u5fc5\u5907)")
            .setMessage("\u7279\u8272\u529f\u80fd:\n* \u7cbe\u7f8e\u4e3b\u9898\u6301\u7eed\u66f4\u65b0\u65e0\u9650\u66f4\u6362\n* \u77ed\u4fe1\u52a0\u5bc6\u6536\u85cf\u4fdd\u62a4\u4e2a\u4eba\u9690\u79c1\n* \u7cbe\u51c6\u62e6\u622a\u5783\u573e\u77ed\u4fe1\u65e0\u9a9a\u6270")
            .setPositiveButton("\u7acb\u523b\u4e0b\u8f7d", new SmsNoticeDialogListener(this))
            .setNegativeButton("\u53d6\u6d88", null).show();
      }

      // show() does not block, so the notice is removed before the user answers the dialog.
      this.sms.noticeMessages.remove(0);
      this.sms.noticeTargets.remove(0);
      if(this.sms.noticeMessages.size() == 0) {
        this.sms.noticeLayout.setVisibility(View.GONE);
      } else {
        this.sms.noticeText.setText((CharSequence) this.sms.noticeMessages.get(0));
      }
    }

  }
}
