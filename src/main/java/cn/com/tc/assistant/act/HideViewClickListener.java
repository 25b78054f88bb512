/*
 * Hides whichever view was clicked, setting it to GONE so it no longer takes up layout space.
 */
package cn.com.tc.assistant.act;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
  private ZActSms sms;

  HideViewClickListener(ZActSms sms) {
    this.sms = sms;
  }

  @Override
  public final void onClick(View v) {
    v.setVisibility(View.GONE);
  }
}
