/*
 * Forwards a click on one option of ZNetFashtionCheckBox to its IndexCallback with the index fixed
 * at construction. It does nothing while no callback is set.
 */
package cn.com.tc.assistant.net.compenent;

import android.view.View;

final class FashtionClickListener implements View.OnClickListener {

	private ZNetFashtionCheckBox box;
	private int index;

	FashtionClickListener(ZNetFashtionCheckBox box, int index) {
		this.box = box;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		if (box.listener != null) {
			box.listener.onItemSelected(index);
		}
	}
}
