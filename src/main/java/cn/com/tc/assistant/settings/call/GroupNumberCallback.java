package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 添加群号码页面确认回调(group number page confirm callback)
 */
final class GroupNumberCallback implements ConfirmListener {
	
	private GroupNumberItemDialogListener holder;
	
	GroupNumberCallback(GroupNumberItemDialogListener holder1){
		this.holder = holder1;
	}

	/**
	 * Removes and commits the number at holder.index before sending 20000, so the handler sees the
	 * committed data; cancel leaves everything untouched.
	 */
	@Override
	public final void onConfirm() {
		ZCallAddGroupNumberPage.removeNumberAt(this.holder.owner.page, this.holder.index);
		this.holder.owner.page.commitData();
		this.holder.owner.page.handler.sendEmptyMessage(20000);
	}
	
	@Override
	public final void onCancel(){}

}
