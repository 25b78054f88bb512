/*
 * Forwards each click to the box's change listener, passing the clicked view's id as the value.
 */
package cn.com.tc.assistant.compenents;

import android.view.View;

final class PowerBoxClickListener implements View.OnClickListener {
	private ZBoldPowerBox powerBox;

	PowerBoxClickListener(ZBoldPowerBox box) {
		this.powerBox = box;
	}

	@Override
	public final void onClick(View v) {
		this.powerBox.listener.onChanged(v.getId());
	}
}
