/*
 * Supplies the seven fixed rows of the ZActNetFashtion screen: a header, checkboxes for mobile
 * data and Wi-Fi, a second header and three access-point actions. Both checkboxes are stored back
 * on the activity and take the activity as their listener, so other code such as FashtionHandler
 * can reach them through those fields.
 */
package cn.com.tc.assistant.net.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.net.compenent.ZNetFashtionCheckBox;
import cn.com.tc.assistant.net.compenent.ZNetItem;

import unnamed.NetworkToggle;
import unnamed.TrafficUtils;

public final class FashtionAdapter extends BaseAdapter{
	
	private ZActNetFashtion fashtion;
	
	public FashtionAdapter(ZActNetFashtion f){
		fashtion=f;
	}
	public final int getCount() {
		return 7;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A new view is built on every call and convertView is never reused. Rendering row 1 or 2
	 * again therefore replaces the activity's mobileCheckBox or wifiCheckBox with the new
	 * instance.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		if(position==0){
			view=new ZNetItem(fashtion,false,"快捷开关网络",-1,true,10);
		}else if(position==1){
			fashtion.mobileCheckBox=new ZNetFashtionCheckBox(fashtion,"开启为GPRS网络",1);
			fashtion.mobileCheckBox.setListener(fashtion);
			view=fashtion.mobileCheckBox;
			// Each time the row is built, the checkbox state is read from the live mobile-data
			// setting, so a redraw always matches the device.
			boolean status=TrafficUtils.isMobileDataEnabled(fashtion);
			if(status){
				fashtion.mobileCheckBox.getCheckBox().setChecked(true);
			}else{
				fashtion.mobileCheckBox.getCheckBox().setChecked(false);
			}
		}else if(position==2){
			fashtion.wifiCheckBox=new ZNetFashtionCheckBox(fashtion,"开启为WIFI网络",2);
			fashtion.wifiCheckBox.setListener(fashtion);
			view=fashtion.wifiCheckBox;
			boolean status=NetworkToggle.isWifiEnabled(fashtion);
			fashtion.wifiCheckBox.getCheckBox().setChecked(status);
		}else if(position==3){
			view=new ZNetItem(fashtion,false,"接入点工具",-1,true,10);
		}else if(position==4){
			view=new ZNetItem(fashtion,true,"创建接入点",R.drawable.main_icon_arrow,true,40);
		}else if(position==5){
			view=new ZNetItem(fashtion,false,"备份接入点",-1,true,40);
		}else{
			view=new ZNetItem(fashtion,false,"还原接入点",-1,true,40);
		}
		return view;
	}

}
