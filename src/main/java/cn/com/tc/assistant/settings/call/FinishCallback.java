/*
 * Confirmation callback whose confirm action closes the screen held by the FreeResourceHandler;
 * cancelling leaves the screen open.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

final class FinishCallback implements ConfirmListener {
	private FreeResourceHandler holder;

	FinishCallback(FreeResourceHandler holder) {
		this.holder = holder;
	}

	@Override
	public final void onConfirm() {
		holder.setting.finish();
	}

	@Override
	public final void onCancel() {}
}
