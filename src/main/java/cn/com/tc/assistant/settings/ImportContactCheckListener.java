/*
 * Click listener for a KindnessContactAdapter row. It flips that row's Boolean in
 * kindnessList.numberMap and then notifies the adapter so the check boxes are redrawn.
 */
package cn.com.tc.assistant.settings;

import android.view.View;

final class ImportContactCheckListener implements View.OnClickListener {
	private KindnessContactAdapter adapter;
	private int position;

	ImportContactCheckListener(KindnessContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The position must already have an entry in numberMap, or unboxing the null value throws.
		if ((Boolean) adapter.kindnessList.numberMap.get(position)) {
			adapter.kindnessList.numberMap.put(position, false);
		} else {
			adapter.kindnessList.numberMap.put(position, true);
		}
		adapter.notifyDataSetChanged();
	}

}
