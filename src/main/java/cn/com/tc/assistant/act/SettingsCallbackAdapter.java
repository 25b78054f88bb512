/*
 * On confirm, opens the ZTcSetting screen from ZActCall; on cancel, does nothing.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;

import cn.com.tc.assistant.compenents.ConfirmListener;
import cn.com.tc.assistant.settings.ZTcSetting;

final class SettingsCallbackAdapter implements ConfirmListener {
  private ZActCall call;

  SettingsCallbackAdapter(ZActCall call) {
    this.call = call;
  }

  @Override
  public final void onConfirm() {
    this.call.startActivity(new Intent(this.call, ZTcSetting.class));
  }

  /**
   * Cancel leaves the user on the current screen and starts nothing.
   */
  @Override
  public final void onCancel() {
  }
}
