/*
 * Adds a second confirmation step: a click on the first dialog opens another dialog. Only that
 * dialog's confirm button sends the message, through SmsSendClickListener, for the item index
 * stored here; cancel does nothing.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.com.tc.assistant.R;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final HallBusinessItemClickListener owner;
	final int index;
	
	ConfirmDialogClickListener(HallBusinessItemClickListener owner, int index){
		this.owner = owner;
		this.index = index;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// 发送前先确认
		new AlertDialog.Builder(this.owner.handle)
				.setMessage(R.string.zsend_message_confirm_info)
				.setPositiveButton("确认",new SmsSendClickListener(this))
				.setNegativeButton("取消", null).show();
	}
}
