package cn.com.tc.assistant.act;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * The "没有可用的网络" dialog of the city/brand screens: "设置" opens the network settings,
 * "取消" only closes the dialog.
 */
final class NetworkSettingsListener implements ConfirmListener {

  private Activity activity;

  NetworkSettingsListener(Activity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
  }

  @Override
  public final void onCancel() {
  }
}
