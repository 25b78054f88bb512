/*
 * For the unused-IP row menu, choice 0 (its only entry) asks for delete confirmation.
 * UnUseIpNumberCallback is given this object so it can read the owner's setting and the index.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import cn.com.tc.assistant.compenents.ConfirmDialog;

final class UnUseIpDialogListener implements DialogInterface.OnClickListener {
	final UnUseIpItemClickListener owner;
	/**
	 * Row position taken unchanged from the list click.
	 */
	final int index;

	UnUseIpDialogListener(UnUseIpItemClickListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new ConfirmDialog(owner.setting, "删除号码", "是否删除?",
					null, "确定", "取消",
					new UnUseIpNumberCallback(this));
			break;
		}
	}

}
