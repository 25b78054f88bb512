package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

/**
 * A one-row table: a title cell, then columns that each show a label above a value. This one has
 * two columns; ZPageTableThrItem has three.
 */
public class ZPageTableItem extends LinearLayout {
	private TextView titleView;
	private TextView[] labelViews;
	TextView[] valueViews;

	/**
	 * showTitle false leaves out the title cell, so only the columns show.
	 */
	public ZPageTableItem(Context context, boolean showTitle) {
		this(context, showTitle, 2);
	}

	ZPageTableItem(Context context, boolean showTitle, int columns) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		// The table background (ZNetMainTraffic sets the same one on its unused table layouts).
		setBackgroundResource(R.drawable.net_table_bg);
		int padding = (int) (5 * ZActBase.density);
		setPadding(padding, padding, padding, padding);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		if (showTitle) {
			addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		labelViews = new TextView[columns];
		valueViews = new TextView[columns];
		for (int i = 0; i < columns; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(VERTICAL);
			column.setGravity(Gravity.CENTER_HORIZONTAL);
			labelViews[i] = new TextView(context);
			labelViews[i].setTextColor(getResources().getColor(R.color.grey));
			column.addView(labelViews[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			valueViews[i] = new TextView(context);
			valueViews[i].setTextColor(getResources().getColor(R.color.textblue));
			valueViews[i].setTextSize(18);
			column.addView(valueViews[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	final void setTexts(String title, String... labels) {
		titleView.setText(title);
		setCells(labelViews, labels);
	}

	static void setCells(TextView[] views, String... texts) {
		for (int i = 0; i < texts.length; i++) {
			views[i].setText(texts[i]);
		}
	}

	public final void setLabels(String title, String label1, String label2) {
		setTexts(title, label1, label2);
	}

	public final void setTitles(String title, String label1, String label2) {
		setTexts(title, label1, label2);
	}

	public final void setHeader(String title, String label1, String label2) {
		setTexts(title, label1, label2);
	}

	public final void setValues(String value1, String value2) {
		setCells(valueViews, value1, value2);
	}
}
