/*
 * Reacts to the "don't display" switch in ZSystemSetting. It stores the switch state in prefStore
 * at once and locks or unlocks the hall radio buttons and the six display radio buttons.
 * SaveSettingsClickListener later reads the same "system_manpange_shaow_onoff" flag to decide
 * whether to save the radio choices.
 */
package cn.com.tc.assistant.settings;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import unnamed.Logger;

final class ShowSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private ZSystemSetting owner;
	private RadioButton radioOne;
	private RadioButton radioTwo;
	private RadioButton radioThree;
	private RadioButton radioFour;
	private RadioButton radioFive;
	private RadioButton radioSix;
	
	ShowSwitchListener(ZSystemSetting owner, RadioButton one, RadioButton two, RadioButton three, 
			RadioButton four, RadioButton five, RadioButton six) {
		this.owner = owner;
		radioOne = one;
		radioTwo = two;
		radioThree = three;
		radioFour = four;
		radioFive = five;
		radioSix = six;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checked: logs a Flurry event, stores "true" and commits right away, then unchecks every
		// radio button and makes it unclickable.
		if (isChecked) {
			com.flurry.android.FlurryAgent.logEvent("SH_noDisplay");
			owner.prefStore.putValue("system_manpange_shaow_onoff", "true");
			owner.prefStore.commit();
			Logger.info("勾上了");
			// The hallButtons array must hold at least hallItems.size() buttons, or the loop
			// throws an index error.
			if (owner.hallItems != null && owner.hallItems.size() > 0) {
				for (int i = 0; i < owner.hallItems.size(); i++) {
					owner.hallButtons[i].setChecked(false);
					owner.hallButtons[i].setClickable(false);
				}
			}
			radioOne.setChecked(false);
			radioOne.setClickable(false);
			radioTwo.setChecked(false);
			radioTwo.setClickable(false);
			radioThree.setChecked(false);
			radioThree.setClickable(false);
			radioFour.setChecked(false);
			radioFour.setClickable(false);
			radioFive.setChecked(false);
			radioFive.setClickable(false);
			radioSix.setChecked(false);
			radioSix.setClickable(false);
		} else {
			owner.prefStore.putValue("system_manpange_shaow_onoff", "false");
			owner.prefStore.commit();
			Logger.info("没打勾");
			if (owner.hallItems != null && owner.hallItems.size() > 0) {
				for (int i = 0; i < owner.hallItems.size(); i++) {
					owner.hallButtons[i].setChecked(true);
					owner.hallButtons[i].setClickable(true);
				}
				// Unchecked: "false" is stored and committed, and each hall button is checked and
				// made clickable. checkStoredHall is then called, only when hall items exist.
				owner.checkStoredHall();
			}
			// Each of the six radio buttons is made clickable again and set checked.
			radioOne.setClickable(true);
			radioOne.setChecked(true);
			radioTwo.setClickable(true);
			radioTwo.setChecked(true);
			radioThree.setClickable(true);
			radioThree.setChecked(true);
			radioFour.setClickable(true);
			radioFour.setChecked(true);
			radioFive.setClickable(true);
			radioFive.setChecked(true);
			radioSix.setClickable(true);
			radioSix.setChecked(true);
		}
	}

}
