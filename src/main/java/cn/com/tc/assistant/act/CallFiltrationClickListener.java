/*
 * Opens the call filtration settings screen from the call detail screen and asks for a result, so
 * the detail screen gets it back with request code 9999.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

import cn.com.tc.assistant.settings.call.ZCallFiltrationSetting;

final class CallFiltrationClickListener implements View.OnClickListener {

  private ZActCallDetail callDetail;

  CallFiltrationClickListener(ZActCallDetail callDetail) {
    super();
    this.callDetail = callDetail;
  }

  public final void onClick(View v) {
    Intent intent = new Intent(callDetail, ZCallFiltrationSetting.class);
    callDetail.startActivityForResult(intent, 9999);
  }

}
