/*
 * Finishes a firewall save when its message arrives. It closes the progress dialog, then applies
 * or clears rules depending on the enabled flag fixed at construction. After that it syncs the
 * button title with the stored monitoring state and colors both network labels green. Mode 1 also
 * turns monitoring off again when root is missing or applying the rules fails; other modes just
 * report the outcome.
 */
package cn.com.tc.assistant.net.page;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import unnamed.FirewallHelper;

final class WallSaveHandler extends Handler
{
  private ZActNetWall wallActivity;
  private int mode;
  private boolean enabled;

  WallSaveHandler(ZActNetWall activity, int mode, boolean enabled)
  {
    this.wallActivity = activity;
    this.mode = mode;
    this.enabled = enabled;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // The dialog may be absent, so it is checked before it is dismissed.
    if (this.wallActivity.progressDialog != null)
    {
      this.wallActivity.progressDialog.dismiss();
    }
    if (this.mode == 1)
    {
      if (this.enabled)
      {
        // Root is checked first and short-circuits, so rules are never applied without it; the
        // early return leaves the title and colors unchanged.
        if((!FirewallHelper.hasRootAccess(wallActivity)) || (!FirewallHelper.applyRules(this.wallActivity, true, false))){
    		Toast.makeText(wallActivity, "联网监控功能需要ROOT权限才可以正常使用", Toast.LENGTH_SHORT).show();
    		FirewallHelper.setMonitorEnabled(this.wallActivity, false);
    		return;
        }
        Toast.makeText(this.wallActivity, "防火墙已开启", Toast.LENGTH_SHORT).show();
      }
      else
      {
        FirewallHelper.clearRules(this.wallActivity);
        Toast.makeText(this.wallActivity, "保存成功", Toast.LENGTH_SHORT).show();
      }
    }
    else{
      	if (this.enabled)
        {
       	  // Here the rules are applied before the root check, and when either fails no message is
       	  // shown, but the title and colors are still updated below.
       	  if(FirewallHelper.applyRules(this.wallActivity, true, false)&&FirewallHelper.hasRootAccess(wallActivity)){
       		Toast.makeText(this.wallActivity, "保存成功", Toast.LENGTH_SHORT).show();
       	  }
        }
        else
        {
          FirewallHelper.clearRules(this.wallActivity);
          Toast.makeText(this.wallActivity, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }
    // The title is read back from the stored state, so it reflects whatever the branches above
    // changed.
    if (!FirewallHelper.isMonitorEnabled(this.wallActivity))
      this.wallActivity.buttonBar.setTitle("开启监控");
    else{
      this.wallActivity.buttonBar.setTitle("关闭监控");
    }
    // 更新状态
    this.wallActivity.wallView.set3gTextColor(Color.GREEN);
    this.wallActivity.wallView.setWifiTextColor(Color.GREEN);
  }
}
