/*
 * Confirm action for deleting a free resource: removes the item at the dialog listener's index,
 * calls markListenerRegistered with true, then sends 10000 to the screen's uiHandler; cancel does
 * nothing.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class FreeResourceCallback implements ConfirmListener {
	private FreeResourceDialogListener holder;

	FreeResourceCallback(FreeResourceDialogListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onConfirm() {
		ZCallFreeResourceSetting.removeResourceItem(holder.owner.setting,
				holder.index);
		ZCallFreeResourceSetting.markListenerRegistered(holder.owner.setting, true);
		holder.owner.setting.uiHandler
				.sendEmptyMessage(10000);
	}

	@Override
	public final void onCancel() {}
}
