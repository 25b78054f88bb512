/*
 * Opens a confirmation dialog for ZActSms's notice bar. ReminderDialogRemindListener handles the
 * positive button, and ReminderDialogCloseListener handles the negative button, whose label comes
 * from R.string.no_more_remind.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.view.View;

final class ReminderDialogClickListener implements View.OnClickListener {

  /**
   * Package-visible, so both dialog listeners can read sms through this object.
   */
  final ZActSms sms;

  ReminderDialogClickListener(ZActSms sms) {
    this.sms = sms;
  }

  @Override
  public final void onClick(View arg0) {
    (new AlertDialog.Builder(this.sms)
        .setTitle("\u63d0\u793a")
        .setMessage("\u8bf7\u786e\u8ba4\u662f\u5426\u5173\u95ed\u6b64\u63d0\u793a\u6d88\u606f")
        .setPositiveButton("\u4ee5\u540e\u63d0\u9192", new ReminderDialogRemindListener(this)))
        .setNegativeButton(this.sms.getResources().getString(R.string.no_more_remind), new ReminderDialogCloseListener(this)).show();
  }
}
