/*
 * Builds the firewall screen: a title bar, a ZNetWall content view and a two-button footer whose
 * monitor label reflects FirewallHelper's enabled flag. toggleMonitor flips that flag, shows a
 * modal progress dialog and posts a delayed message to WallSaveHandler or WallStatusHandler, each
 * built with this activity. saveSettings shows a saving dialog through the same showProgress path.
 */
package cn.com.tc.assistant.net.page;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.net.compenent.ZNetWall;
import cn.com.tc.assistant.net.compenent.ZNetWallButtonBar;

import unnamed.FirewallHelper;

public class ZActNetWall extends ZActBase {
	ZNetWallButtonBar buttonBar;
	ZNetWall wallView;
	ProgressDialog progressDialog;
	private View.OnClickListener saveClickListener=new WallClickListener(this); 

	@Override
	protected final void buildLayout(boolean is) {
		// The base layout is always built with false, whatever argument is passed in.
		super.buildLayout(false);		
		ZTitleBar titleBar = new ZTitleBar(this,R.drawable.net_wall_title_icon);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		headerLayout.addView(titleBar, params);
		wallView=new ZNetWall(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		params2.setMargins(10, 10, 10, 10);
		contentLayout.addView(wallView, params2);
		boolean status=FirewallHelper.isEnabled(this);
		String monitorIndi="开启监控";
		// The label names the action the button will take: close monitoring while the firewall is
		// enabled, open monitoring otherwise.
		if(status){
			monitorIndi="关闭监控";
		}
		buttonBar=new ZNetWallButtonBar(this,R.drawable.net_wall_icon_monitor,R.drawable.net_wall_icon_save,monitorIndi,"保存设置",saveClickListener);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		footerLayout.addView(buttonBar, params3);
	}
	
		private void showProgress(int action){
			// When called from toggleMonitor, setEnabled has already run, so for action 1
			// prevStatus holds the new state, true.
			boolean prevStatus=FirewallHelper.isEnabled(this);
			if(action==1){
				progressDialog=ProgressDialog.show(this, "正在加载...", "防火墙开启中...", true);
			}else{
				progressDialog=ProgressDialog.show(this, "正在加载...", "保存中...", true);
			}			
			// The message is delayed 100 ms, so the dialog is already showing when the handler
			// runs. The handler receives both the action and prevStatus.
			new WallSaveHandler(this,action,prevStatus).sendEmptyMessageDelayed(0, 100);

		}

		/**
		 * 切换防火墙监控状态
		 */
		void toggleMonitor(){
			boolean enable;
			if(!FirewallHelper.isEnabled(this)){
				enable=true;
			}else{
				enable=false;
			}
			// The new flag is written before any dialog appears. Enabling goes through
			// showProgress(1), while disabling uses its own dialog and WallStatusHandler.
			FirewallHelper.setEnabled(this, enable);
			if(enable){
				showProgress(1);
			}else{
				progressDialog=ProgressDialog.show(this, "正在加载...", "防火墙关闭中...", true);
				new WallStatusHandler(this).sendEmptyMessageDelayed(0, 100);
			}
		}

		void saveSettings(int action){
			showProgress(2);
		}
	

}
