/*
 * Handles two navigation buttons on ZActCall by view id: 1 opens ZCallSetting, and 2 logs a Flurry
 * event and then opens CallDialog for a result.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

import cn.com.tc.assistant.act.dialog.CallDialog;
import cn.com.tc.assistant.settings.call.ZCallSetting;

final class CallNavigationClickListener implements View.OnClickListener {

  private ZActCall call;

  CallNavigationClickListener(ZActCall call) {
    this.call = call;
  }

  @Override
  public final void onClick(View v) {
    if(v.getId() == 1) {
      this.call.startActivity(new Intent(this.call, ZCallSetting.class));
    } else if(v.getId() == 2) {
      com.flurry.android.FlurryAgent.logEvent("AC_callCorrection");
      Intent intent = new Intent(this.call, CallDialog.class);
      // The reply from CallDialog comes back to ZActCall tagged with request code 1000.
      this.call.startActivityForResult(intent, 1000);
    }

  }
}
