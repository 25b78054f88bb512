/*
 * Routes taps on three ZActCall buttons, told apart by view id, to the estimate, detail and
 * history screens.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

final class CallButtonClickListener implements View.OnClickListener {

  private ZActCall call;

  CallButtonClickListener(ZActCall call) {
    this.call = call;
  }

  @Override
  public final void onClick(View v) {
    // Ids 1 and 3 go through openWithPlanCheck, while id 2 starts ZActCallDetail directly.
    if (v.getId() == 1) {
      ZActCall.openWithPlanCheck(call, ZActCallEstimate.class);
    } else if (v.getId() == 2) {
      call.startActivity(new Intent(call, ZActCallDetail.class));
    } else if (v.getId() == 3) {
      // Any view id other than 1, 2 or 3 falls through and does nothing.
      ZActCall.openWithPlanCheck(call, ZActCallHistory.class);
    }
  }
}
