/*
 * Forwards lifecycle callbacks to the activity's handler: a start posts message 992 and a stop
 * posts 990, so both are handled on the handler's thread.
 */
package cn.com.tc.assistant.act;

import com.service.boss.LifecycleListener;

final class CityBrandBossListener implements LifecycleListener {
	private ZActChangeCityBrand brand;
	
	CityBrandBossListener(ZActChangeCityBrand brand)
	{
		this.brand = brand;
	}
	
	@Override
	public final void onStart() {
		this.brand.handler.sendEmptyMessage(992);
	}
	
	@Override
	public final void onStop() {
		this.brand.handler.sendEmptyMessage(990);
	}

}
