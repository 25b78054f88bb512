/*
 * Confirm handler for removing a rate entry. On confirm, it drops the row at holder.index from
 * both lists of the owning ZIpRateSetting and sends message 10000 to that screen's handler. On
 * cancel, it does nothing.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.compenents.ConfirmListener;

/** 
* @ClassName: IpRateRemoveCallback 
* @Description: 号码费率设置的移除号码回掉接口
 */
final class IpRateRemoveCallback implements ConfirmListener {
	
	private IpRateDialogListener holder;
	
	IpRateRemoveCallback(final IpRateDialogListener ipRateDialogHolder){
		holder = ipRateDialogHolder;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		ZIpRateSetting.removeItem(holder.owner.setting, holder.index);
		holder.owner.setting.handler.sendEmptyMessage(10000);
	}
}
