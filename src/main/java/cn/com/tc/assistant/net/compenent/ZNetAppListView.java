/*
 * Shows a ListView of per-app traffic that is filled through a Handler. The constructor reads the
 * "BALANCEDAY" setting (default 1), asks TrafficManager for the package ids, opens a progress
 * dialog and posts message 20002 to an AppListHandler. run() builds the AppInfo array from those
 * ids and posts 20003, so apps should only be read once that message arrives. sendTarget posts
 * 20005 with a "target" string.
 */
package cn.com.tc.assistant.net.compenent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import cn.com.tc.assistant.net.AppInfo;
import unnamed.SettingsStore2;
import unnamed.TrafficManager;

public class ZNetAppListView  extends LinearLayout implements Runnable{
	ProgressDialog progressDialog;
	ListView listView;
	AppListAdapter callback;
	Context context;
	int count;
	/**
	 * Created when the field is initialised, so it already exists when the constructor posts
	 * 20002.
	 */
	Handler handler = new AppListHandler(this);
	
	private List items;
	private int mode;
	private TrafficManager appLoader;
	private int balanceDay;
	private SharedPreferences prefs;
	AppInfo[] apps;
	
	/**
	 * Does nothing when items is null or empty. Otherwise it empties the list, drops the reference
	 * and resets count to 0.
	 */
	public final void clearItems(){
		if(items!=null&&items.size()>0){
			items.clear();
			items = null;
			count=0;
		}
	}
	
	public final void sendTarget(String target){
		// obtainMessage binds the message to this handler. getData creates the Bundle that carries
		// "target".
		Message m1 = handler.obtainMessage(20005);
		Bundle bundle1 = m1.getData();
		bundle1.putString("target",target);
		handler.sendMessage(m1);
	}
	
	@Override
	public void run(){
		// The result is stored in apps before 20003 is posted, so the handler sees the finished
		// array.
		apps = appLoader.buildTrafficItems(context,balanceDay,mode,items,false);
		handler.sendEmptyMessage(20003);
	}
	public ZNetAppListView(Context mContext,int mm){
		super(mContext);
		this.mode = mm;
		this.context = mContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.appLoader = TrafficManager.getInstance();
		listView = new ListView(context);
		this.balanceDay = SettingsStore2.getInstance().getInt("BALANCEDAY", 1);
		items = appLoader.getPackageIds(context,balanceDay);
		// count starts as the number of package ids returned for the balance day.
		count =  items.size();
		this.addView(listView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        progressDialog = ProgressDialog.show(context,"正在加载数据",  "请稍候...");
        handler.sendEmptyMessage(20002);
	}
}
