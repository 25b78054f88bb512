package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

/**
 * 
 *接入点位操作选择ITEM
 *
 */
 final class FashtionItemClickListener implements DialogInterface.OnClickListener{

	private ZActNetFashtion fashtion;
	private String [] items;
	FashtionItemClickListener(ZActNetFashtion f,String []apnItems){
		fashtion=f;
		items=apnItems;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// Choice 0 uses the first item and any other choice the second, so items needs at least
		// two entries.
		if(which==0){
			fashtion.switchApn(which, items[0]);
		}else{
			fashtion.switchApn(which, items[1]);
		}
	}
}
