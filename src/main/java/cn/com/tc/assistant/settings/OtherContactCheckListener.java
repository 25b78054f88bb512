/*
 * Flips one row's selection in ImportOhterConactList.numberMap on a check-box click and redraws
 * the list through the adapter.
 */
package cn.com.tc.assistant.settings;

import android.view.View;

final class OtherContactCheckListener implements View.OnClickListener {
	private OtherContactAdapter adapter;
	private int position;

	OtherContactCheckListener(OtherContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Relies on the adapter's constructor having stored a Boolean for this position. A true
		// entry becomes false, and the reverse.
		if ((Boolean) adapter.list.numberMap.get(position)) {
			adapter.list.numberMap.put(position, false);
		} else {
			adapter.list.numberMap.put(position, true);
		}
		adapter.notifyDataSetChanged();
	}

}
