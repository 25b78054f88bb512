/*
 * Delete confirmation callback: confirm removes the number at the holder's position through the
 * owner's setting and sends 20000 to that setting's handler; cancel does nothing.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class KindnessNumberCallback implements ConfirmListener {
	private DeleteConfirmListener holder;

	KindnessNumberCallback(DeleteConfirmListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onConfirm() {
		holder.owner.setting.removeNumber(holder.position);
		holder.owner.setting.handler.sendEmptyMessage(20000);
	}

	@Override
	public final void onCancel() {
	}
}
