/*
 * Feeds an array of app records to a list view, building a ZNetAppListItem for each row from the
 * whole array and that row's position.
 */
package cn.com.tc.assistant.net.compenent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.tc.assistant.net.AppInfo;

/**
 * Adapter to record the information of each app
 */
public final class AppListAdapter extends BaseAdapter {

	private Context context;
	private Object[] items;

	public AppListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * setItems must have run first, because the loop reads items.length. Each slot is nulled
	 * before the array is dropped, so the list then reports zero rows.
	 */
	public final void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		items = null;
		notifyDataSetChanged();
	}

	public final void setItems(Object[] items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is built on every call and convertView is never reused. The stored array
		// must really be an AppInfo[], or this cast throws.
		return new ZNetAppListItem(this.context, (AppInfo[]) this.items, position);
	}

}
