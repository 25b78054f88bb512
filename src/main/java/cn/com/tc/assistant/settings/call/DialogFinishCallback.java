/*
 * Handles the two answers of a confirm dialog for the list page: either answer dismisses
 * holder.list.dialog but keeps the reference, and cancel also finishes the list page.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 关闭对话框,取消时结束页面(close dialog, finish activity on cancel)
 */
final class DialogFinishCallback implements ConfirmListener {
	
	private FavListHandler holder;
	
	DialogFinishCallback(FavListHandler holder1){
		this.holder = holder1;
	}

	@Override
	public final void onConfirm() {
		if (this.holder.list.dialog != null) {
			this.holder.list.dialog.dismiss();
		}
	}
	
	@Override
	public final void onCancel(){
		if (this.holder.list.dialog != null) {
			this.holder.list.dialog.dismiss();
		}
		// Finishing runs even when no dialog was stored.
		this.holder.list.finish();
	}

}
