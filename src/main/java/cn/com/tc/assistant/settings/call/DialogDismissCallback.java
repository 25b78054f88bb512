/*
 * Handles the two answers of a confirm dialog for the list page: either answer dismisses
 * holder.list.dialog and sets the field to null, and cancel also finishes the list page.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 关闭并释放对话框,取消时结束页面
 */
final class DialogDismissCallback implements ConfirmListener {
	
	private FavListHandler holder;
	
	DialogDismissCallback(FavListHandler holder1){
		this.holder = holder1;
	}

	@Override
	public final void onConfirm() {
		if (this.holder.list.dialog != null) {
			this.holder.list.dialog.dismiss();
			// Clearing the field makes the null check skip any later call, so the same dialog is
			// never dismissed twice through here.
			this.holder.list.dialog = null;
		}
	}
	
	@Override
	public final void onCancel(){
		if (this.holder.list.dialog != null) {
			this.holder.list.dialog.dismiss();
			this.holder.list.dialog = null;
		}
		this.holder.list.finish();
	}
	
}
