/*
 * For the group-number row menu, choice 0 (the only entry) shows a delete confirmation. Its
 * callback, GroupNumberCallback, is given this object and so reaches both the page and the row
 * index.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import cn.com.tc.assistant.compenents.ConfirmDialog;

final class GroupNumberItemDialogListener implements DialogInterface.OnClickListener {
	final GroupNumberItemClickListener owner;

	/**
	 * Row position from the list click, used unchanged as the item index.
	 */
	final int index;
	
	GroupNumberItemDialogListener(GroupNumberItemClickListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new ConfirmDialog(this.owner.page, "删除号码", "是否删除?", null, "确定", "取消", new GroupNumberCallback(this));
			break;
		}
	}
}
