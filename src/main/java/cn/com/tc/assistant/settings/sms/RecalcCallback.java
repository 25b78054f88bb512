/*
 * Turns the query lifecycle callbacks into handler messages for ZSmsSetting.
 */
package cn.com.tc.assistant.settings.sms;

import com.service.boss.LifecycleListener;

final class RecalcCallback implements LifecycleListener {
	private ZSmsSetting owner;

	RecalcCallback(ZSmsSetting owner){
		this.owner = owner;
	}
	
	@Override
	public final void onStart() {
		// 30000 dismisses any progress dialog and finishes the activity.
		owner.handler.sendEmptyMessage(30000);	
	}

	@Override
	public final void onStop() {	
		// 20000 shows the recalculation progress dialog.
		owner.handler.sendEmptyMessage(20000);
	}

}
