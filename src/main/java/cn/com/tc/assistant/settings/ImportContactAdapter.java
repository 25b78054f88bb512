/*
 * List adapter for the contact import screen. Each row is a ZConactListItem showing a contact's
 * name and number with a check box. The check state lives in the owning ImportConactList's
 * numberMap, keyed by row position. ImportContactBoxListener toggles that map and refreshes the
 * list, so getView always reads the state back from the map.
 */
package cn.com.tc.assistant.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.com.tc.assistant.compenents.ZConactListItem;

import java.util.ArrayList;
import java.util.HashMap;

final class ImportContactAdapter extends BaseAdapter {

	private ArrayList contacts;
	private Context context;
	final ImportConactList list;

	public ImportContactAdapter(ImportConactList list, Context context,
			ArrayList array) {
		this.list = list;
		this.context = context;
		// Building the adapter replaces the owner's numberMap and marks every index from 0 to
		// size-1 unchecked, so earlier selections are lost. The array must not be null, because
		// size() is called on it here.
		list.numberMap = new HashMap();
		contacts = array;
		for (int i = 0; i < contacts.size(); i++) {
			list.numberMap.put(i, false);
		}
	}

	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ZConactListItem view = null;
		// Recycled rows are reused as ZConactListItem, and new ones are created only when there is
		// nothing to recycle.
		if (convertView == null) {

			view = new ZConactListItem(context);

		} else {
			convertView.getTag();
			view = (ZConactListItem) convertView;
		}
		// Each contact entry must be a HashMap with non-null "name" and "number" values, since
		// toString() is called on both.
		if (contacts != null && contacts.size() > 0) {
			view.setTexts(
					((HashMap) contacts.get(position)).get("name").toString(),
					((HashMap) contacts.get(position)).get("number")
							.toString());
			CheckBox checkBox = view.getCheckBox();
			// The check box is set from numberMap, and a fresh listener bound to this position
			// replaces the one left from a recycled row.
			checkBox.setChecked((Boolean) list.numberMap.get(position));
			checkBox.setOnClickListener(new ImportContactBoxListener(this,
					position));

		}
		return view;
	}
}
