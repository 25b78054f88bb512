/*
 * Ignores both answers of a confirm dialog; the stored page reference is never read.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * default do nothing for resource
 */
final class FreeResourceNoOpCallback implements ConfirmListener {
	
	private ZCallFreeResourceSetting setting;
	
	FreeResourceNoOpCallback(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onConfirm() {
		
	}
	
	@Override
	public final void onCancel(){
		
	}

}
