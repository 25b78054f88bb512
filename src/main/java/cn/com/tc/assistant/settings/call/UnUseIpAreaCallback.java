package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 不使用IP地区确认回调(unused ip area confirm callback)
 */
final class UnUseIpAreaCallback implements ConfirmListener {
	
	private UnUseIpAreaHolder holder;
	
	UnUseIpAreaCallback(UnUseIpAreaHolder holder1){
		this.holder = holder1;
	}

	/**
	 * refresh runs before message 10000 is sent, so the handler sees the updated item.
	 */
	@Override
	public final void onConfirm() {
		this.holder.owner.page.refresh(this.holder.item);
		this.holder.owner.page.handler.sendEmptyMessage(10000);
	}
	
	@Override
	public final void onCancel(){
		
	}

}
