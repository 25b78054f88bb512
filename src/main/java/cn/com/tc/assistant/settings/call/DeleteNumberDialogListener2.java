/*
 * Item handler for the "删除" menu built by DeleteNumberItemListener. Item 0 opens a confirmation
 * dialog on the page and passes this listener, with the stored row position, to an
 * AddOtherNumberCallback. Other indexes do nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import cn.com.tc.assistant.compenents.ConfirmDialog;

final class DeleteNumberDialogListener2 implements
		android.content.DialogInterface.OnClickListener {
	final DeleteNumberItemListener itemListener;
	final int position;

	DeleteNumberDialogListener2(DeleteNumberItemListener itemListener,
			int position) {
		this.itemListener = itemListener;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new ConfirmDialog(itemListener.page, "删除号码", "是否删除?", null, "确定",
					"取消", new AddOtherNumberCallback(this));
		}
	}
}
