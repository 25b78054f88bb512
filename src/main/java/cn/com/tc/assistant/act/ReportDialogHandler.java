/*
 * Finishes ZCallReportDialog on message 0, the final value CountdownRunnable posts; any other
 * value is ignored.
 */
package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;

final class ReportDialogHandler extends Handler {
  private ZCallReportDialog dialog;

  ReportDialogHandler(ZCallReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 0) {
      this.dialog.finish();
    }
  }
}
