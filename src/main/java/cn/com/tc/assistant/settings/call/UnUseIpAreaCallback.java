package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 不使用IP地区确认回调(unused ip area confirm callback)
 */
final class UnUseIpAreaCallback implements ConfirmListener {
	
	private DeleteNumberDialogListener holder;
	
	UnUseIpAreaCallback(DeleteNumberDialogListener holder1){
		this.holder = holder1;
	}

	/**
	 * The area is removed before message 10000 is sent, so the handler sees the updated lists.
	 */
	@Override
	public final void onConfirm() {
		ZCallUnUseIpArea.removeArea(this.holder.owner.area, this.holder.index);
		this.holder.owner.area.handler.sendEmptyMessage(10000);
	}
	
	@Override
	public final void onCancel(){
		
	}

}
