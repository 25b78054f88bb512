/*
 * Handles the option chosen in a number's settings menu: option 0 asks for delete confirmation and
 * passes this listener to the callback, which reads owner and index from it.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import cn.com.tc.assistant.compenents.ConfirmDialog;

final class DeleteNumberDialogListener implements DialogInterface.OnClickListener {
	final UnUseAreaItemClickListener owner;
	/**
	 * Index of the row whose menu was opened; choices other than 0 do nothing.
	 */
	final int index;

	DeleteNumberDialogListener(UnUseAreaItemClickListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new ConfirmDialog(owner.area, "删除号码", "是否删除?",
					null, "确定", "取消",
					new UnUseIpAreaCallback(this));
			break;
		}
	}

}
