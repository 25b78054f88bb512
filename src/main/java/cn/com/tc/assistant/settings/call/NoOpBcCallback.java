/*
 * Ignores both answers of a confirm dialog; the stored IpRateSaveListener is never read.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 空回调
 */
final class NoOpBcCallback implements ConfirmListener {
	
	private IpRateSaveListener holder;
	
	NoOpBcCallback(IpRateSaveListener holder1){
		this.holder = holder1;
	}

	@Override
	public final void onConfirm() {
		
	}
	
	@Override
	public final void onCancel(){
		
	}

}
