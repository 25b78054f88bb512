/*
 * Reacts to the filtration page's option rows by index, reading and writing state on the page.
 * Index 0 flips the showAll flag and relabels button 0. Index 1 opens a single-choice dialog
 * preset from the stored call type. Index 2 hands off to the amount-range dialog, and any other
 * index is ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.OnChangedListener;

/**
 * 点击项目(filtration item click listener)
 */
final class FiltrationOptionListener implements OnChangedListener {
	
	final ZCallFiltrationSetting setting;
	
	FiltrationOptionListener(ZCallFiltrationSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onChanged(int value) {
		switch (value) {
			case 0:
				
				// The checkbox gets the flag value from before the flip below; e.g. with showAll
				// false the box is unchecked, then showAll becomes true and the label is set.
				setting.powerBox.setFirstChecked(setting.showAll);
				if (!setting.showAll) {
					setting.showAll = true;
					setting.powerBox.setButtonText("(已关闭)", 0);
				} else {
					setting.showAll = false;
					setting.powerBox.setButtonText("(已开启)", 0);
				}
				break;
			case 1:
				
				// The stored value defaults to "0"; a non-numeric stored value makes parseInt
				// throw NumberFormatException.
				setting.callTypeValue = setting.filterConfig.getString("CallType", "0");
				int type = Integer.parseInt(setting.callTypeValue);
				// Types 0 to 3 become the same list index; any other number, e.g. 7 or -1, selects
				// index 4.
				if (type == 0) {
					setting.selectedIndex = 0;
				} else if (type == 1) {
					setting.selectedIndex = 1;
				} else if (type == 2) {
					setting.selectedIndex = 2;
				} else if (type == 3) {
					setting.selectedIndex = 3;
				} else {
					setting.selectedIndex = 4;
				}
				AlertDialog.Builder dialog = new AlertDialog.Builder(setting);
				CallTypeDialogListener l = new CallTypeDialogListener(this);
				dialog.setSingleChoiceItems(setting.getResources().getStringArray(R.array.filtration_calltype), setting.selectedIndex, l);
				dialog.setCancelable(true);
				dialog.setTitle(setting.getResources().getString(R.string.call_rule_filter_special_calltype));
				// The shown dialog replaces any earlier reference held in setting.alertDialog.
				setting.alertDialog = dialog.show();
				break;
			case 2:
				
				ZCallFiltrationSetting.showMoneyRangeDialog(setting);
				break;
			default:
				break;
		}
	}

}
