package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 添加群号码页面确认回调(group number page confirm callback)
 */
final class GroupNumberCallback implements ConfirmListener {
	
	private GroupNumberPageHolder holder;
	
	GroupNumberCallback(GroupNumberPageHolder holder1){
		this.holder = holder1;
	}

	/**
	 * Commits holder.item before sending 20000, so the handler sees the committed data; cancel
	 * leaves everything untouched.
	 */
	@Override
	public final void onConfirm() {
		this.holder.owner.page.commitData(this.holder.item);
		this.holder.owner.page.handler.sendEmptyMessage(20000);
	}
	
	@Override
	public final void onCancel(){}

}
