/*
 * Sends every click straight to the filtration page's applyFilter, whichever view was clicked.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;

/**
 * 点击按钮(filtration button click listener)
 */
final class FiltrationClickListener implements View.OnClickListener {
	
	private ZCallFiltrationSetting setting;
	
	FiltrationClickListener(ZCallFiltrationSetting zCallFiltrationSetting){
		this.setting = zCallFiltrationSetting;
	}

	@Override
	public final void onClick(View v) {
		setting.applyFilter();
	}

}
