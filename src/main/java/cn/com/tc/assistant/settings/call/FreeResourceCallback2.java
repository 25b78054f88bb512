/*
 * Reports recalculation start and stop as empty messages to the page's uiHandler, which handles
 * them on its own looper.
 */
package cn.com.tc.assistant.settings.call;

import com.service.boss.LifecycleListener;

/**
 * 重新计算话费进度回调(recalculation progress callback)
 */
final class FreeResourceCallback2 implements LifecycleListener {
	
	private ZCallFreeResourceSetting setting;

	FreeResourceCallback2(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}
	
	@Override
	public final void onStart() {
		// onStart posts 30000 and onStop posts 20000; the handler decides what each code does.
		this.setting.uiHandler.sendEmptyMessage(30000);
	}

	@Override
	public final void onStop() {
		this.setting.uiHandler.sendEmptyMessage(20000);
	}

}
