/*
 * Button handler for a ZSystemSetting dialog: the negative button closes the dialog and the
 * positive button does nothing here.
 */
package cn.com.tc.assistant.settings;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private ZSystemSetting owner;
	
	DismissClickListener(ZSystemSetting owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The positive button takes no action in this listener.
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		}
	}

}
