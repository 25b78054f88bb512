/*
 * Finishes the ZCallReportDialog activity when the view it is attached to is clicked.
 */
package cn.com.tc.assistant.act;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
  private ZCallReportDialog dialog;

  CloseDialogClickListener(ZCallReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View arg0) {
    this.dialog.finish();
  }

}
