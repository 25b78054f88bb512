/*
 * Item handler for a one-entry menu. Choosing item 0 opens a "删除号码" confirmation on the owning
 * setting screen and passes this listener, with its position, to a KindnessNumberCallback. Any
 * other item index does nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import cn.com.tc.assistant.compenents.ConfirmDialog;

final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final KindnessNumberItemClickListener owner;
	final int position;

	DeleteConfirmListener(KindnessNumberItemClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			new ConfirmDialog(owner.setting, "删除号码", "是否删除?", null, "确定", "取消",
					new KindnessNumberCallback(this));
		}
	}
}
