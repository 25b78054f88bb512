/*
 * Finishes turning the firewall off. It closes the progress dialog, then, with root access,
 * disables the firewall, updates the button title from the stored monitoring state and colors both
 * network labels black. Without root it only shows a warning.
 */
package cn.com.tc.assistant.net.page;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import unnamed.FirewallHelper;

final class WallStatusHandler extends Handler
{
  private ZActNetWall wallActivity;

  WallStatusHandler(ZActNetWall activity)
  {
    this.wallActivity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (this.wallActivity.progressDialog != null)
    {
      this.wallActivity.progressDialog.dismiss();
    }
    
    if(!FirewallHelper.hasRootAccess(wallActivity)){
    	Toast.makeText(this.wallActivity, "联网监控功能需要ROOT权限才可以正常使用", Toast.LENGTH_SHORT).show();
    }else{
    	// A failed disable shows no message but still updates the title and colors.
    	if(FirewallHelper.disableFirewall(this.wallActivity,true)){
    		Toast.makeText(this.wallActivity, "防火墙已关闭.", Toast.LENGTH_SHORT).show();
    	}
		if (!FirewallHelper.isMonitorEnabled(this.wallActivity))
			this.wallActivity.buttonBar.setTitle("开启监控");
		else{
			this.wallActivity.buttonBar.setTitle("关闭监控");
		}
		// 更新状态
		this.wallActivity.wallView.set3gTextColor(Color.BLACK);
		this.wallActivity.wallView.setWifiTextColor(Color.BLACK);
    }
  }
}
