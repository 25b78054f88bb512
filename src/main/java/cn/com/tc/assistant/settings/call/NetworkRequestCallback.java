/*
 * On confirm, builds a ServiceCore from the holder's page and its settings and starts a
 * recalculation that reports to the page's bossListener. Cancel does nothing.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.braretro.service.ServiceCore;
import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 确认后启动服务(start service core on confirm)
 */
final class NetworkRequestCallback implements ConfirmListener {
	
	private RecalcClickListener holder;
	
	NetworkRequestCallback(RecalcClickListener holder1){
		this.holder = holder1;
	}

	@Override
	public final void onConfirm() {
		ServiceCore core = new ServiceCore(this.holder.setting, this.holder.setting.settings);
		core.startRecalc(this.holder.setting.bossListener);
	}
	
	@Override
	public final void onCancel(){}

}
