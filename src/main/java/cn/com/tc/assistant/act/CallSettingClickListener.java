/*
 * Opens a settings screen from the call detail view by the clicked view's id: 1 opens the call
 * settings, 2 opens the ZTcSetting screen, and any other id does nothing.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

import cn.com.tc.assistant.settings.ZTcSetting;
import cn.com.tc.assistant.settings.call.ZCallSetting;

final class CallSettingClickListener implements View.OnClickListener {

  private ZActCallDetail callDetail;

  CallSettingClickListener(ZActCallDetail callDetail) {
    super();
    this.callDetail = callDetail;
  }

  public final void onClick(View v) {
    if (v.getId() == 1) {
      callDetail.startActivity(new Intent(callDetail, ZCallSetting.class));
    } else if (v.getId() == 2) {
      callDetail.startActivity(new Intent(callDetail, ZTcSetting.class));
    }
  }

}
