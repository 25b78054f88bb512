/*
 * Copies the page's min and max inputs into the label of option 2 as "(min-max)", whichever button
 * was pressed; e.g. 10 and 50 give "(10-50)".
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

/**
 * 确认号段过滤范围(confirm range list filter)
 */
final class FiltrationRangeConfirmListener implements DialogInterface.OnClickListener {
	
	private ZCallFiltrationSetting setting;
	
	FiltrationRangeConfirmListener(ZCallFiltrationSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		setting.powerBox.setButtonText("(" + setting.minEdit.getText().toString() + "-" +
				setting.maxEdit.getText().toString() + ")", 2);
	}

}
