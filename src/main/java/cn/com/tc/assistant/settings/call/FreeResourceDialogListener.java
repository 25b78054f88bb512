/*
 * Acts on the menu choice for one free-resource row. Choice 0 opens the minutes editor for that
 * index. Choice 1 asks for delete confirmation through FreeResourceCallback, which reads owner and
 * index from this object.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import cn.com.tc.assistant.compenents.ConfirmDialog;

final class FreeResourceDialogListener implements DialogInterface.OnClickListener {
	final FreeResourceItemClickListener owner;
	final int index;

	FreeResourceDialogListener(FreeResourceItemClickListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ZCallFreeResourceSetting.showEditMinutesDialog(owner.setting, index);
			break;
		case 1:
			new ConfirmDialog(owner.setting, "删除赠送资源", "是否删除?", null, "确定", "取消",
					new FreeResourceCallback(this));
			break;
		}
	}
}
