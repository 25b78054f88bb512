/*
 * Opens a confirmation dialog when ZActCall's notice close control is tapped.
 * CallNoticeConfirmListener handles the positive button, and CallNoticeCancelListener handles the
 * negative button, whose label comes from R.string.no_more_remind.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.view.View;

final class CallReminderClickListener implements View.OnClickListener {
  final ZActCall call;

  CallReminderClickListener(ZActCall call) {
    this.call = call;
  }

  @Override
  public final void onClick(View v) {
    (new AlertDialog.Builder(this.call)
        .setTitle("\u63d0\u793a")
        .setMessage("\u8bf7\u786e\u8ba4\u662f\u5426\u5173\u95ed\u6b64\u63d0\u793a\u6d88\u606f")
        .setPositiveButton("\u4ee5\u540e\u63d0\u9192", new CallNoticeConfirmListener(this)))
        .setNegativeButton(this.call.getResources().getString(R.string.no_more_remind), new CallNoticeCancelListener(this)).show();
  }
}
