/*
 * Button handler of the firewall screen: id 1 toggles monitoring, and id 2 saves the settings only
 * while monitoring is enabled. Each branch that acts then redraws the firewall view.
 */
package cn.com.tc.assistant.net.page;

import android.view.View;

import unnamed.FirewallHelper;

final class WallClickListener implements View.OnClickListener
{
  private ZActNetWall wallActivity;

  WallClickListener(ZActNetWall activity)
  {
    this.wallActivity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    if (v.getId() == 1)
    {
    	this.wallActivity.toggleMonitor();
		this.wallActivity.wallView.refresh();
    }
    else if (v.getId() == 2)
    {
    	if((FirewallHelper.isMonitorEnabled(wallActivity))) {
    		this.wallActivity.saveSettings(2);
    		this.wallActivity.wallView.refresh();
    	}
    }
  }
}
