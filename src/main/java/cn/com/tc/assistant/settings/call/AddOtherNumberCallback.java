/*
 * Confirmation callback for deleting a number: confirm removes the entry at the holder's position
 * from its page, then sends message 20000 to that page's handler; cancel leaves the list
 * unchanged.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class AddOtherNumberCallback implements ConfirmListener {
	private DeleteNumberDialogListener2 holder;

	AddOtherNumberCallback(DeleteNumberDialogListener2 holder) {
		this.holder = holder;
	}

	@Override
	public final void onConfirm() {
		ZCallAddOtherNumberPage.removeNumberAt(holder.itemListener.page, holder.position);
		holder.itemListener.page.handler.sendEmptyMessage(20000);
	}

	@Override
	public final void onCancel() {
	}
}
