/*
 * Delete confirmation for an unused-IP number: confirm removes the entry at the stored index
 * through the owner's setting, then sends 10000 to its handler; cancel does nothing.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class UnUseIpNumberCallback implements ConfirmListener {
	private UnUseIpDialogListener holder;

	UnUseIpNumberCallback(UnUseIpDialogListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onConfirm() {
		ZCallUnUseIpNumberSetting.removeNumber(holder.owner.setting, holder.index);
		holder.owner.setting.handler.sendEmptyMessage(10000);
	}

	@Override
	public final void onCancel() {
	}
}
