/*
 * Renders each HashMap in a list into one of three row layouts: call_detail_item for type 4,
 * sms_detail_item for type 3 and dub_sms_item for type 2. The type is fixed by the constructor. A
 * row view is inflated only when no recycled view is given, and each new view keeps its ViewHolder
 * in its tag. Binding then copies the map's values under keys "one" to "six" into the holder's
 * views.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import cn.com.tc.assistant.R;

public final class MessageListAdapter extends BaseAdapter {

	/**
	 * Only 2, 3 and 4 have a layout branch in getView.
	 */
	private int viewType;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Shared scratch reference: each getView call points it at the holder of the row being bound,
	 * either a new holder or the one in the recycled view's tag.
	 */
	private ViewHolder holder;

	public MessageListAdapter(Context context, int type, List data) {
		super();
		this.items = data;
		this.viewType = type;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Finding the child views happens once per inflated view; recycled views skip straight to
		// binding through their tag.
		if (convertView == null) {
			if (4 == this.viewType) {
				convertView = this.inflater
						.inflate(R.layout.call_detail_item, null);
				this.holder = new ViewHolder();
				this.holder.titleView = (TextView) convertView
						.findViewById(R.id.items_item_detail_tv_num);
				this.holder.statusIcon = (ImageView) convertView
						.findViewById(R.id.items_item_detail_iv_type);
				this.holder.valueView1 = (TextView) convertView
						.findViewById(R.id.items_item_detail_tv_date);
				this.holder.valueView2 = (TextView) convertView
						.findViewById(R.id.items_item_detail_tv_time);
				this.holder.valueView3 = (TextView) convertView
						.findViewById(R.id.items_item_detail_tv_location);
				this.holder.valueView4 = (TextView) convertView
						.findViewById(R.id.items_item_detail_tv_total);
				this.holder.typeIcon = (ImageView) convertView
						.findViewById(R.id.items_item_detail_iv_nw);
				convertView.setTag(this.holder);
			} else if (3 == this.viewType) {
				convertView = this.inflater.inflate(R.layout.sms_detail_item,
						null);
				this.holder = new ViewHolder();
				this.holder.titleView = (TextView) convertView
						.findViewById(R.id.item_title);
				this.holder.valueView1 = (TextView) convertView
						.findViewById(R.id.item_content);
				this.holder.valueView2 = (TextView) convertView
						.findViewById(R.id.items_item_sms_tv_time);
				this.holder.typeIcon = (ImageView) convertView
						.findViewById(R.id.item_type_icon);
				this.holder.statusIcon = (ImageView) convertView
						.findViewById(R.id.items_item_sms_iv_type);
				convertView.setTag(this.holder);
			} else if (2 == this.viewType) {
				convertView = this.inflater.inflate(R.layout.dub_sms_item,
						null);
				this.holder = new ViewHolder();
				this.holder.titleView = (TextView) convertView
						.findViewById(R.id.item_title);
				this.holder.valueView1 = (TextView) convertView
						.findViewById(R.id.item_content);
				this.holder.typeIcon = (ImageView) convertView
						.findViewById(R.id.item_type_icon);
				this.holder.container = (LinearLayout) convertView
						.findViewById(R.id.call_iv_call_location);
				this.holder.altIcon = (ImageView) convertView
						.findViewById(R.id.call_iv_call_location_null);
				// For type 2 this choice reads only the first item, not the row's position. When
				// that item's "one" and "two" are both empty, every newly inflated row shows the
				// container; otherwise it shows the alternate icon. Recycled rows keep the state
				// set when they were inflated.
				if (((HashMap) this.items.get(0)).get("one").equals("")
						&& ((HashMap) this.items.get(0)).get("two").equals(""))
				{
					this.holder.container.setVisibility(View.VISIBLE);
					this.holder.altIcon.setVisibility(View.GONE);
				} else {
					this.holder.container.setVisibility(View.GONE);
					this.holder.altIcon.setVisibility(View.VISIBLE);
				}
				convertView.setTag(this.holder);
			}
		} else {
			this.holder = (ViewHolder) convertView.getTag();
		}
		// Binding is skipped for an empty list. Values go through toString(), so each map needs
		// non-null values for every key its type reads: one to six for type 4, one to three for
		// type 3, one and two for type 2.
		if (this.items.size() > 0) {
			HashMap<String, Object> map = (HashMap) this.items.get(position);
			this.holder.titleView.setText(map.get("one").toString());
			if (4 == this.viewType) {
				// The status icon shows only when the "one" value is non-empty.
				if ("".equals(map.get("one").toString()))
					this.holder.statusIcon.setVisibility(View.GONE);
				else
					this.holder.statusIcon.setVisibility(View.VISIBLE);
				this.holder.valueView1.setText(map.get("two").toString());
				this.holder.valueView2.setText(map.get("three").toString());
				this.holder.valueView3.setText(map.get("four").toString());
				this.holder.valueView4.setText(map.get("five").toString());
				String type = map.get("six").toString();
				// The "six" value picks the status drawable: "in" and "out" get their own icons,
				// and any other value, including empty, gets the combined one.
				if ("in".equals(type))
					this.holder.statusIcon
							.setImageResource(R.drawable.ic_call_statu_in);
				else if ("out".equals(type))
					this.holder.statusIcon
							.setImageResource(R.drawable.ic_call_statu_out);
				else
					this.holder.statusIcon
							.setImageResource(R.drawable.ic_call_statu_inmout);
			} else if (3 == this.viewType) {
				if ("".equals(map.get("one").toString()))
					this.holder.statusIcon.setVisibility(View.GONE);
				else
					this.holder.statusIcon.setVisibility(View.VISIBLE);
				this.holder.valueView1.setText(map.get("two").toString());
				// Message bodies are capped at two visible lines.
				this.holder.valueView1.setMaxLines(2);
				this.holder.valueView2.setText(map.get("three").toString());
			} else if (2 == this.viewType) {
				this.holder.valueView1.setText(map.get("two").toString());
			}
		}
		return convertView;
	}
}
