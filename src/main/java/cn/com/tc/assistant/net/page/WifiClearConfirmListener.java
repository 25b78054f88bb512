/*
 * Confirm button of the wifi clearing dialog: it sends the monthly wifi clear command to the
 * screen's list view, then dismisses the dialog.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

final class WifiClearConfirmListener implements DialogInterface.OnClickListener
{
  private ZActNetAppWifi wifiActivity;

  WifiClearConfirmListener(ZActNetAppWifi activity)
  {
    this.wifiActivity = activity;
  }

  @Override
   public final void onClick(DialogInterface dialog, int which)
  {
    this.wifiActivity.listView.sendTarget("package_clear_month_wifi");
    dialog.dismiss();
  }
}
