/*
 * Builds a dialog body holding a horizontal row with a CheckBox and an empty TextView. The
 * CheckBox is handed back through the owning ConfirmDialog's checkBox field so the dialog can read
 * it later.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DialogCheckView extends LinearLayout {
	private ConfirmDialog dialog;

	public DialogCheckView(ConfirmDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		LinearLayout llay = new LinearLayout(this.dialog.context);
		llay.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(llay);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin of 10 is raw pixels, not scaled by density, and the same params object is
		// reused for both children.
		lp.setMargins(10, 0, 0, 0);
		this.dialog.checkBox = new CheckBox(this.dialog.context);
		llay.addView(this.dialog.checkBox, lp);
		TextView textView = new TextView(this.dialog.context);
		llay.addView(textView, lp);
	}
}
