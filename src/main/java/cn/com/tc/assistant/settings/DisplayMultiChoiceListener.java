/*
 * Mirrors the three check boxes of a ZSystemSetting multi-choice dialog into the owner's flagOne,
 * flagTwo and flagThree, one flag per item index.
 */
package cn.com.tc.assistant.settings;

import android.content.DialogInterface;

final class DisplayMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	private ZSystemSetting owner;
	
	DisplayMultiChoiceListener(ZSystemSetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Item indexes 0, 1 and 2 map to flagOne, flagTwo and flagThree. Any other index is
		// ignored.
		switch (which) {
		case 0:
			if (isChecked) {
				owner.flagOne = true;
			} else {
				owner.flagOne = false;
			}
			break;
		case 1:
			if (isChecked) {
				owner.flagTwo = true;
			} else {
				owner.flagTwo = false;
			}
			break;
		case 2:
			if (isChecked) {
				owner.flagThree = true;
			} else {
				owner.flagThree = false;
			}
			break;
		}
	}
}
