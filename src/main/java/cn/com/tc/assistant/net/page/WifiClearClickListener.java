/*
 * Asks the user to confirm clearing the per-app traffic statistics on the wifi screen; confirming
 * hands off to WifiClearConfirmListener and cancelling to WifiCancelListener.
 */
package cn.com.tc.assistant.net.page;

import android.app.AlertDialog;
import android.view.View;

final class WifiClearClickListener implements View.OnClickListener
{
  private ZActNetAppWifi wifiActivity;

  WifiClearClickListener(ZActNetAppWifi activity)
  {
    this.wifiActivity = activity;
  }

  @Override
   public final void onClick(View v)
  {
		AlertDialog.Builder ad = new AlertDialog.Builder(this.wifiActivity)
				.setTitle("清空数据");
		ad.setMessage("您确定清空软件流量统计数据吗?");
		ad.setPositiveButton("确定",
				new WifiClearConfirmListener(this.wifiActivity));
		ad.setNegativeButton("取消", new WifiCancelListener(this.wifiActivity));
		// Nothing is cleared here; only the confirm button starts the work.
		ad.show();
  }
}
