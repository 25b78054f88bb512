/*
 * Builds one row per entry of ZActNetSettings.itemTitles and reads the activity's display fields
 * on every call, so notifyDataSetChanged after a field change redraws that row. Rows 2, 5 and 6
 * take a boolean and register the activity as listener, as does row 7 with its arrow icon. The
 * remaining rows show a value with "MB" appended.
 */
package cn.com.tc.assistant.net.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.net.compenent.ZNetItem;

/**
 * 流量设置适配器
 *
 */
public final class SettingsAdapter extends BaseAdapter{
	
	private ZActNetSettings settings;
	private String mobileUnit;
	public SettingsAdapter(ZActNetSettings s){
		settings=s;
	}

	public final int getCount() {
		// The activity's eight titles give positions 0 to 7, and a null array gives an empty list.
		return settings.itemTitles!=null?settings.itemTitles.length:0;
	}

	public final Object getItem(int pos) {
		return pos;
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {
		View view=null;
		// When no total is stored, totalTrafficText holds the placeholder itemValues[0] and no
		// unit is added. Otherwise "100.00" is shown as "100.00MB".
		if(pos==0){
			if(settings.itemValues[0].equals(settings.totalTrafficText))
				mobileUnit = "";
			else{
				mobileUnit = "MB";
			}
			view=new ZNetItem(settings,3,settings.itemTitles[pos],false,-1,settings.totalTrafficText+mobileUnit, pos);
		}else if(pos==1){
			view=new ZNetItem(settings,3,settings.itemTitles[pos],false,-1,settings.usedTrafficText+"MB", pos);
		}else if(pos==2){
			// Row 2 reflects the overRemind field, which onItemSelected changes before refreshing
			// the adapter.
			view=new ZNetItem(settings,1,settings.itemTitles[pos],settings.overRemind,-1, null,pos);
			((ZNetItem)view).setListener(settings);
		}
		else if(pos==3){
			view=new ZNetItem(settings,3,settings.itemTitles[pos],false,-1,settings.daySurplusText+"MB", pos);
		}else if(pos==4){
			view=new ZNetItem(settings,3,settings.itemTitles[pos],false,-1, settings.monthSurplusText+"MB",pos);
		}else if(pos==5){
			view=new ZNetItem(settings,1,settings.itemTitles[pos],settings.notificationSwitch,-1,null, pos);
			((ZNetItem)view).setListener(settings);
		}else if(pos==6){
			view=new ZNetItem(settings,1,settings.itemTitles[pos],settings.floatWindowSwitch,-1,null, pos);
			((ZNetItem)view).setListener(settings);
		}else{
			view=new ZNetItem(settings,2,settings.itemTitles[pos],false,R.drawable.main_icon_arrow,null, pos);
			((ZNetItem)view).setListener(settings);
		}
		return view;
	}
}
