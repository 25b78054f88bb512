package cn.com.tc.assistant.settings.call;

import cn.com.braretro.service.ServiceCore;
import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * 确认后启动服务(start service core on confirm)
 */
final class NetworkRequestCallback implements ConfirmListener {
	
	private RequestHolder holder;
	
	NetworkRequestCallback(RequestHolder holder1){
		this.holder = holder1;
	}

	/**
	 * Each confirm builds a new ServiceCore from the page and its settings and starts
	 * recalculation; cancel does nothing.
	 */
	@Override
	public final void onConfirm() {
		ServiceCore core = new ServiceCore(this.holder.setting, this.holder.setting.settings);
		core.startRecalc(this.holder.setting.mode);
	}
	
	@Override
	public final void onCancel(){}

}
