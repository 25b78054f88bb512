/*
 * Shows the apps returned by FirewallHelper.loadApps under a header holding WIFI and 3G/GPRS
 * toggles. The constructor lays out the header and list, then posts 10002 so LoadingHandler runs
 * run() on a new thread. run() loads and sorts the apps, builds the adapter and posts 10004, after
 * which the handler attaches it. Check-box changes write the mobile or WIFI flag straight into the
 * app objects that the header toggles also change.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

import java.util.Arrays;

import unnamed.FirewallApp;
import unnamed.FirewallHelper;

/**
 * 网络App流量查看 .
 * 
 * 
 */
public class ZNetWallListLinearLayout extends RelativeLayout implements
		AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener, Runnable 
{
	Context				context;
	TextView            wifiText;
	TextView            mobileText;
	ListView			listView;
	
	float				density;
	WallListAdapter		adapter;
	
	private Handler		handler	= new LoadingHandler(this);
	
	/**
	 * Filled by run() on the loader thread and read by the toggle listeners; it stays null until
	 * loading finishes, or when loading returns nothing.
	 */
	FirewallApp[]		trafficItems;
	/**
	 * Records whether the last header tap set every app's WIFI or mobile flag on, so the next tap
	 * clears them all.
	 */
	boolean				wifiAllChecked;
	boolean				mobileAllChecked;
	ProgressDialog		loadingDialog;

	/**
	 * Instantiates a new net wall list linear layout.
	 *
	 * @param context the context
	 */
	public ZNetWallListLinearLayout(Context context){
		super(context);
		this.context = context;
		this.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// Id 3 lets the list below anchor itself under this header.
		relativeLayout.setId(3);
		relativeLayout.setBackgroundResource(R.drawable.wall_header_bg);
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		rlParams.setMargins((int)(10*ZActBase.density), (int)(10*ZActBase.density), (int)(10*ZActBase.density), 0);
		addView(relativeLayout,rlParams);
		
		wifiText = new TextView(context);
		wifiText.setTextSize(14.0F);
		wifiText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		wifiText.setText("WIFI");
		// Id 1 is the anchor the 3G/GPRS label is placed to the left of.
		wifiText.setId(1);
		wifiText.setOnClickListener(new WifiToggleListener(this, context));
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, (int)(20*ZActBase.density), 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(wifiText,layoutParams);

		mobileText = new TextView(context);
		mobileText.setTextSize(14.0F);
		mobileText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		mobileText.setText("3G/GPRS");
		mobileText.setOnClickListener(new MobileToggleListener(this, context));
		
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.LEFT_OF, 1);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams1.setMargins(0, 0, (int)(10*ZActBase.density), 0);
		relativeLayout.addView(mobileText,layoutParams1);
		
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, 3);
		addView(listView,layoutParams);
		
		// The message is queued, so loading begins only when the handler's thread next works
		// through its queue.
		handler.sendEmptyMessage(10002);
	}
	
	/**
	 * 刷新.
	 */
	public final void refreshAdapter(){
		// adapter is assigned only in run(), so this needs loading to have found apps.
		adapter.notifyDataSetChanged();
	}
	

	public final TextView getMobileText(){
		return mobileText;
	}
	
	public final TextView getWifiText(){
		return wifiText;
	}
	

	/* (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// While FirewallHelper.isBlocked reports true, a toggle changes neither the drawable nor
		// the app's flag.
		boolean airplane = FirewallHelper.isBlocked(context);
		if (!airplane){
			// Each check box carries its app as its tag; boxes without a tag are ignored.
			FirewallApp item = (FirewallApp) button.getTag();
			if (item != null)
				switch (button.getId()) {
				case 1: {
					
					if (checked){
						button.setButtonDrawable(R.drawable.wall_check_on);
					}else{
						button.setButtonDrawable(R.drawable.wall_check_off);
					}
					item.mobileChecked = checked;
				}
					break;
				case 2: {
					if (checked){
						button.setButtonDrawable(R.drawable.wall_check_on);
					}else{
						button.setButtonDrawable(R.drawable.wall_check_off);
					}
					item.wifiChecked = checked;
				}
					break;
				}
		}
		
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView view, View itme, int pos, long id) {
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		// Runs on the thread started by LoadingHandler, so only fields are set here, and attaching
		// the adapter is left to the 10004 message.
		trafficItems = FirewallHelper.loadApps(context);
		
		if(trafficItems == null){
			// Even with no apps, the handler is still told to finish, so the progress dialog
			// closes.
			handler.sendEmptyMessage(10004);
			return;
		}
		
		Arrays.sort(trafficItems, new SelectionComparator(this));
		adapter = new WallListAdapter(this);
		adapter.setApps(trafficItems);
		handler.sendEmptyMessage(10004);

	}

}
