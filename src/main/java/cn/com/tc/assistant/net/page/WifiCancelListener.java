/*
 * Cancel button of the wifi data-clearing dialog; it closes the dialog and leaves the statistics
 * as they are.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

final class WifiCancelListener implements DialogInterface.OnClickListener
{
  private ZActNetAppWifi wifiActivity;

  WifiCancelListener(ZActNetAppWifi activity)
  {
    this.wifiActivity = activity;
  }

  @Override
   public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
