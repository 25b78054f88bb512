/*
 * Screen listing per-number call rates taken from the SubscriptionSettings held by the
 * ZftDataBuffer instance, with a button to add a number and an edit dialog for the rows.
 * initLayout turns each Record returned by getContactList into a row map holding the number text
 * and its code shown as yuan per minute, and binds those maps to a two-line SimpleAdapter.
 * rateItems and displayItems stay aligned row for row, so removals must hit the same index in
 * both. The back key puts bossData back into the buffer.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.act.ZActListBase;

import com.service.ZftDataBuffer;
import com.service.boss.Record;
import com.service.boss.SubscriptionSettings;

import unnamed.EditTextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZIpRateSetting extends ZActListBase {
	
	/**
	 * Raw list of Record objects as returned by getContactList. Row i here corresponds to row i of
	 * displayItems.
	 */
	ArrayList rateItems;
	
	/**
	 * Row maps with "number" and "info" keys, used as the data of listAdapter.
	 */
	List displayItems;

	private ListView numberList;

	// rule配置信息
	private SubscriptionSettings bossData;

	SimpleAdapter listAdapter;

	private ZftDataBuffer dataBuffer;

	EditText numberInput;

	EditText feeInput;
	
	Handler handler=new IpRateHandler(this);

	/**
	 * Removes the same index from both lists to keep them aligned. An index outside either list
	 * throws IndexOutOfBoundsException. The ListView only shows the change once something notifies
	 * or rebuilds the adapter.
	 */
	static void removeItem(ZIpRateSetting setting, int index) {
		setting.displayItems.remove(index);
		setting.rateItems.remove(index);
	}

	/**
	 * 弹出添加(编辑)IP号码的对话框
	 */
	static void showEditDialog(ZIpRateSetting setting, int position, int type) {
		// Each call replaces setting.numberInput and setting.feeInput with new fields, so code
		// reading those fields sees the inputs of the most recently opened dialog.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins((int) (15 * ZActBase.density), 0,
				(int) (15 * ZActBase.density), 0);
		LinearLayout content = new LinearLayout(setting);
		content.setOrientation(LinearLayout.VERTICAL);
		new TextView(setting);
		LinearLayout numberRow = new LinearLayout(setting);
		TextView numberLabel = new TextView(setting);
		numberLabel.setText("输入号码");
		numberLabel.setPadding(0, 0, (int) (10 * ZActBase.density), 0);
		numberRow.addView(numberLabel);
		setting.numberInput = new EditText(setting);
		setting.numberInput.setMinWidth((int) (150 * ZActBase.density));
		setting.numberInput.setMaxWidth((int) (150 * ZActBase.density));
		EditText input = setting.numberInput;
		// The number field accepts at most 10 characters. DigitsKeyListener(false, false) allows
		// only digits, with no sign and no decimal point.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		input.setKeyListener(new DigitsKeyListener(false, false));
		setting.numberInput.setSingleLine();
		numberRow.addView(setting.numberInput);
		content.addView(numberRow, params);
		LinearLayout feeRow = new LinearLayout(setting);
		TextView feeLabel = new TextView(setting);
		feeLabel.setText("拨打费用");
		feeLabel.setPadding(0, 0, (int) (10 * ZActBase.density), 0);
		feeRow.addView(feeLabel);
		setting.feeInput = new EditText(setting);
		setting.feeInput.setSingleLine();
		EditTextUtil.restrictInput(setting.feeInput, true);
		setting.feeInput.setMinWidth((int) (100 * ZActBase.density));
		setting.feeInput.setMaxWidth((int) (100 * ZActBase.density));
		feeRow.addView(setting.feeInput);
		TextView unitLabel = new TextView(setting);
		unitLabel.setText("元/分钟");
		unitLabel.setPadding((int) (10 * ZActBase.density), 0, 0, 0);
		feeRow.addView(unitLabel);
		content.addView(feeRow, params);
		ScrollView scrollView = new ScrollView(setting);
		scrollView.addView(content);
		// The positive button hands position and type to IpRateSaveListener. The negative button
		// has no listener, so it only closes the dialog.
		new AlertDialog.Builder(setting).setTitle("添加(编辑)ip号码").setView(scrollView)
				.setPositiveButton(setting.getResources().getString(R.string.ok),
						new IpRateSaveListener(setting, position, type))
				.setNegativeButton(setting.getResources().getString(R.string.cancel), null).show();
	}

	@Override
	public final void refresh() {
		super.refresh() ;
	}
	
	@Override
	protected final void initLayout(boolean refresh) {
		// Always passes false to the base class, whatever refresh holds.
		super.initLayout(false);
		try {
			dataBuffer = ZftDataBuffer.getInstance();
			bossData = dataBuffer.getSettings();
			// No plan stored yet: start from a new one, as ZSpecialNumber does.
			if (bossData == null) bossData = new SubscriptionSettings();
			// Rebuilt on every initLayout, so rows come only from the settings as they stand now.
			displayItems = new ArrayList();
			if (bossData != null) {
				rateItems = bossData.getContactList();
				if (rateItems != null && rateItems.size() > 0) {
					for (int index = 0; index < rateItems.size(); index++) {
						HashMap map = new HashMap();
						map.put("number", ((Record) rateItems.get(index)).text);
						// code is cast to float before dividing, so the fraction survives. For
						// example, code 150 gives 150 / 1000 = 0.15, shown as "0.15元/分钟"; integer
						// division would have shown 0.00.
						map.put(
								"info",
								String.format(
										"%.2f",
										(float) ((Record) rateItems.get(index)).code / 1000)
										+ "元/分钟");
						displayItems.add(map);
					}
				}
			}
			
		} catch (Exception e) {
			// A failure while loading is only printed. The screen is still built with whatever
			// rows were added before it.
			e.printStackTrace();
		}
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		Button addButton = new Button(this);
		addButton.setText("添加IP号码");
		// The id 1 is what listParams refers to below, placing the list above the button.
		addButton.setId(1);
		addButton.setOnClickListener(addClickListener);
		RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		layout.addView(addButton, bp);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		numberList = new ListView(this);
		TextView headerText = new TextView(this);
		headerText.setTextColor(Color.WHITE);
		headerText.setTextSize(16);
		headerText.setGravity(Gravity.CENTER);
		headerText.setText("点击号码可以直接编辑");
		// The header takes position 0 in the ListView, so positions passed to itemClickListener
		// are one higher than the matching index in displayItems.
		numberList.addHeaderView(headerText);
		numberList.setDrawSelectorOnTop(false);
		numberList.setOnItemClickListener(itemClickListener);
		// Maps the "number" value to text1 and the "info" value to text2 of the platform's
		// two-line item layout.
		listAdapter = new SimpleAdapter(this, displayItems,
				android.R.layout.simple_list_item_2, new String[] { "number",
						"info" }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		numberList.setAdapter(listAdapter);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.addView(numberList, layoutParams);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listParams.addRule(RelativeLayout.ABOVE, 1);
		listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layout.addView(ll, listParams);
		setContentView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private View.OnClickListener addClickListener = new IpRateAddClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("IP拨号费率设置");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataBuffer != null) {
			dataBuffer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stores the edited settings back into the buffer before the default back handling
			// runs.
			dataBuffer.putSettings(bossData);
		}
		return super.onKeyDown(keyCode, event);
	}

	private AdapterView.OnItemClickListener itemClickListener = new IpRateItemClickListener(
			ZIpRateSetting.this);
}
