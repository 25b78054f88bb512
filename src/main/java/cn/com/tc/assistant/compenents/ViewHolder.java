/*
 * Caches a row's child views for MessageListAdapter. Each layout fills only the fields it has and
 * leaves the rest null.
 */
package cn.com.tc.assistant.compenents;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	TextView titleView;
	TextView valueView1;
	TextView valueView2;
	TextView valueView3;
	TextView valueView4;
	ImageView statusIcon;
	ImageView typeIcon;
	ImageView altIcon;
	LinearLayout container;
}
