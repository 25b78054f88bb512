/*
 * List adapter for the other-contacts import screen. Each row is a ZConactListItem with a name, a
 * number and a check box. Selection is kept in ImportOhterConactList.numberMap, keyed by position.
 * OtherContactCheckListener flips an entry there and calls notifyDataSetChanged, after which
 * getView redraws the check boxes from the map.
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

final class OtherContactAdapter extends BaseAdapter {

	private ArrayList contacts;
	private Context context;
	final ImportOhterConactList list;

	public OtherContactAdapter(ImportOhterConactList list, Context context,
			ArrayList array) {
		this.list = list;
		this.context = context;
		// Creating the adapter resets numberMap so that each index from 0 to size-1 starts as
		// false. Prior selections are discarded. A null array throws here.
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
		// A recycled view is cast to ZConactListItem, so the list must only ever recycle rows made
		// by this adapter.
		if (convertView == null) {

			view = new ZConactListItem(context);

		} else {
			convertView.getTag();
			view = (ZConactListItem) convertView;
		}
		// Every contact must be a HashMap holding non-null "name" and "number" values, because
		// both are turned into strings.
		if (contacts != null && contacts.size() > 0) {
			view.setTexts(
					((HashMap) contacts.get(position)).get("name").toString(),
					((HashMap) contacts.get(position)).get("number")
							.toString());
			CheckBox checkBox = view.getCheckBox();
			// Check state is read from numberMap rather than the view, and a new listener for this
			// position is attached on each bind.
			checkBox.setChecked((Boolean) list.numberMap.get(position));
			checkBox.setOnClickListener(new OtherContactCheckListener(this,
					position));

		}
		return view;
	}

}
