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
		// The choice is the APN type: 0 is net, 1 is wap.
		fashtion.switchApn(fashtion, which);
	}
}
