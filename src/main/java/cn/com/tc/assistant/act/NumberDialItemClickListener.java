/*
 * Opens the phone dialer for a tapped list row, taking the number from that row's map.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;

	/** 
	 * @ClassName: NumberDialItemClickListener 
	 * @JavaDoc: 点击列表项就直接拨打电话 
	 */

	final class NumberDialItemClickListener implements AdapterView.OnItemClickListener {

		private ZActNumberAll activity;
		private ListView listView;
		/**
		 * Holds the map of the most recently clicked row and is overwritten on each click.
		 */
		private HashMap clickedItem;

		NumberDialItemClickListener(ZActNumberAll all) {
			this.activity = all;
		}

		/**
		 * Each row item must be a HashMap, and its "province_city" value is appended to a tel:
		 * URI, so a missing key gives "tel:null". ACTION_DIAL only fills in the dialer; it does
		 * not place the call.
		 */
		public final void onItemClick(AdapterView parent, View view, int position,
				long id) {
			this.listView = (ListView) parent;

			this.clickedItem = (HashMap) this.listView
					.getItemAtPosition(position);

			Uri uri = Uri
					.parse("tel:"
							+ this.clickedItem
									.get("province_city"));
			Intent it = new Intent("android.intent.action.DIAL", uri);
			activity.startActivity(it);
		}
		
	}
