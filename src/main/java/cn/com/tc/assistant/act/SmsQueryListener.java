/*
 * Sends the business query SMS once the user confirms: confirm sends a fixed text to a fixed short
 * number and shows a toast at once, without waiting for a send result. Cancel does nothing.
 */
package cn.com.tc.assistant.act;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ConfirmListener;

final class SmsQueryListener implements ConfirmListener {

	private ZActQueryBusiness business;

	SmsQueryListener(ZActQueryBusiness activity) {
		this.business = activity;
	}


	@Override
	public final void onConfirm() {
		//查询业务按钮监听
		SmsManager.getDefault()
				.sendTextMessage(
						"10086",
						null,
						"0000",
						PendingIntent.getBroadcast(this.business, 0,
								new Intent(), 0), null);
		
		Toast.makeText(this.business, R.string.zbusiness_send_message_info, Toast.LENGTH_LONG)
				.show();
	
	
	}


	@Override
	public final void onCancel() {
		
	}

}
