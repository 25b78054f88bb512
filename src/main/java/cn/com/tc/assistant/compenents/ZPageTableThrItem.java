package cn.com.tc.assistant.compenents;

import android.content.Context;

/**
 * The three-column variant of ZPageTableItem: a title cell, then three labels above three values.
 */
public class ZPageTableThrItem extends ZPageTableItem {

	public ZPageTableThrItem(Context context) {
		super(context, true, 3);
	}

	public final void setTitles(String title, String label1, String label2, String label3) {
		setTexts(title, label1, label2, label3);
	}

	public final void setValues(String value1, String value2, String value3) {
		setCells(valueViews, value1, value2, value3);
	}
}
