/*
 * Shows a list of numbers under a header hint, with an add button pinned to the bottom of the
 * screen. onCreate fills the list with twenty identical rows and shows only the "title" field of
 * each. A RelativeLayout rule keeps the list above the button. FreeNumberItemClickListener handles
 * taps on the rows.
 */
package cn.com.tc.assistant.settings.call;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActListBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZCallFreeNumberListSetting extends ZActListBase {

	private List numberItems;

	@Override
	public final void refresh() {
		super.refresh();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		 this.setTitle("套餐选择列表");

		LinearLayout linearLayout1 = new LinearLayout(this);
		linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Each of the twenty maps also holds an "info" value, but the adapter does not bind it to
		// any view.
		numberItems = new ArrayList();
		for (int i = 0; i < 20; i++) {
			Map item = new HashMap();
			item.put("title", "123");
			item.put("info", "4567");
			numberItems.add(item);
		}

		ListView listView = new ListView(this);
		TextView text1 = new TextView(this);
		text1.setTextColor(Color.WHITE);
		text1.setTextSize(16f);
		text1.setGravity(Gravity.CENTER);
		text1.setText("长按号码可进行删除和导出");
		listView.addHeaderView(text1);

		// The listener field is set when the activity is constructed, so it exists before onCreate
		// runs.
		listView.setOnItemClickListener(itemClickListener);

		SimpleAdapter listAdapter = new SimpleAdapter(this, numberItems,
				android.R.layout.simple_list_item_2,
				new String[] { "title" },
				new int[] { android.R.id.text1 });

		listView.setAdapter(listAdapter);

		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		Button addButton = new Button(this);
		// The list's layout rule refers to this id to place the list above the button.
		addButton.setId(1);// 标识
		addButton.setText("添加不算费号码");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		relativeLayout.addView(addButton, params);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Anchoring the list above the bottom-aligned button keeps the button from covering the
		// last rows.
		params3.addRule(RelativeLayout.ABOVE, 1);
		relativeLayout.addView(listView, params3);

		setContentView(relativeLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	private AdapterView.OnItemClickListener itemClickListener = new FreeNumberItemClickListener(this);
}
