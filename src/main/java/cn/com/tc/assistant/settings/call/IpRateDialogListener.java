/*
 * Acts on the edit/delete menu for one IP-rate row. Choice 0 opens the editor in mode 1 for this
 * index. Choice 1 asks for delete confirmation, handled by IpRateRemoveCallback.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import cn.com.tc.assistant.compenents.ConfirmDialog;

final class IpRateDialogListener implements DialogInterface.OnClickListener {

	final IpRateItemClickListener owner;
	/**
	 * Item index, already shifted down by one from the list position by the item listener.
	 */
	final int index;

	IpRateDialogListener(IpRateItemClickListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ZIpRateSetting.showEditDialog(owner.setting,
					1, index);
			owner.setting.handler
					.sendEmptyMessage(10000);
			break;
		case 1:
			new ConfirmDialog(owner.setting, "删除ip号码", "是否删除这个号码?",
					null, "确定", "取消", new IpRateRemoveCallback(this));
			break;
		}
	}
}
