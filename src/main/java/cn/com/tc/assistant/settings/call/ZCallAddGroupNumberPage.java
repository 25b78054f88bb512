/*
 * Edits the group numbers stored in the subscription settings held by ZftDataBuffer. refresh finds
 * the group-type NumberRule, appending an empty one if none exists, and shows what its getNumbers
 * returns as one list row per number. numberValues and adapterData are kept at matching positions,
 * and removeNumberAt drops the same position from both. The add and import buttons and list taps
 * go to separate listener classes that call the static helpers. The back key saves the whole
 * settings object through commitData, and refresh must follow initLayout because it sets the
 * adapter on listView.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.com.tc.assistant.act.ZActListBase;

import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SettingsStore2;

public class ZCallAddGroupNumberPage extends ZActListBase {
	private SettingsStore2 settingsStore;
	private ListView listView;

	/**
	 * The position must be valid in both lists; the adapter is not notified here.
	 */
	static void removeNumberAt(ZCallAddGroupNumberPage page, int position) {
		page.adapterData.remove(position);
		page.numberValues.remove(position);
	}

	static void showAddNumberDialog(ZCallAddGroupNumberPage page) {
		EditText input = new EditText(page);
		// Only digits and * can be typed, on a single line.
		input.setKeyListener(DigitsKeyListener.getInstance("0123456789*"));
		input.setSingleLine();
		new AlertDialog.Builder(page).setTitle("添加号码").setView(input)
				.setPositiveButton(page.getResources().getString(R.string.ok),
						new AddGroupNumberConfirmListener(page, input))
				.setNegativeButton(page.getResources().getString(R.string.cancel), null).show();
	}

	static void showImportDialog(ZCallAddGroupNumberPage page) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page).setTitle("设置");
		builder.setCancelable(true);
		// Item 0 imports from contacts and item 1 from the call log; the listener receives the
		// chosen index.
		builder.setItems(new String[] { "从通讯录导入", "从通话记录导入" },
				new ImportGroupContactsDialogListener(page));
		builder.show();
	}

	@Override
	public final void refresh() {
		super.refresh();

		// Cleared first so repeated refresh calls do not duplicate rows.
		adapterData.clear();

		dataBuffer = ZftDataBuffer.getInstance();
		contactSource = dataBuffer.getSubscriptionSettings();
		// No plan stored yet: start from a new one, as ZSpecialNumber does.
		if (contactSource == null) contactSource = new com.service.boss.SubscriptionSettings();
		if (contactSource != null) {
			ArrayList numberRules = contactSource.getSupplementList();
			groupEntry = null;
			// If several group rules exist, the last one is kept.
			for (int i = 0; i < numberRules.size(); i++) {
				if (((NumberRule) numberRules.get(i)).getType() == ContactGroupType.group) {
					groupEntry = (NumberRule) numberRules.get(i);
				}
			}

			// With no group rule, an empty one with count and duration 0 is appended to the
			// supplement list, so a later save includes it even without numbers.
			if (groupEntry == null) {
				groupEntry = new NumberRule();
				groupEntry.setCount(0);
				groupEntry.setDuration(0);
				groupEntry.setType(ContactGroupType.group);
				numberRules.add(groupEntry);
			}

			numberValues = groupEntry.getNumbers();
		}

		// Example: numbers [a, b] become rows {number=a} and {number=b}, each shown in the text1
		// view of a one-line row.
		for (int i = 0; i < numberValues.size(); i++) {
			HashMap map = new HashMap();
			map.put("number", numberValues.get(i));
			adapterData.add(map);
		}
		adapter = new SimpleAdapter(this, adapterData,
				android.R.layout.simple_list_item_1, new String[] { "number" },
				new int[] { android.R.id.text1 });
		listView.setAdapter(adapter);
	}

	@Override
	protected final void initLayout(boolean onlyRefresh) {
		super.initLayout(false);
		settingsStore = SettingsStore2.getInstance();
		RelativeLayout rl = new RelativeLayout(this);
		LinearLayout ll = new LinearLayout(this);
		// Id 1 lets the list be placed above this button bar.
		ll.setId(1);
		// Zero width with weight 1 makes the two buttons share the row equally.
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				0,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);

		Button b = new Button(this);
		b.setText("添加");
		// Ids 2 for add and 3 for import set the two buttons apart, since both share one listener.
		b.setId(2);
		b.setOnClickListener(buttonClickListener);
		ll.addView(b, lp);
		b = new Button(this);
		b.setText("导入");
		b.setId(3);
		b.setOnClickListener(buttonClickListener);
		ll.addView(b, lp);

		android.widget.RelativeLayout.LayoutParams lp2 = new android.widget.RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rl.addView(ll, lp2);

		listView = new ListView(this);
		listView.setId(android.R.id.list);
		listView.setDrawSelectorOnTop(false);
		listView.setOnItemClickListener(this.itemClickListener);
		android.widget.RelativeLayout.LayoutParams lp3 = new android.widget.RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The list fills the space from the top down to the button bar pinned at the bottom.
		lp3.addRule(RelativeLayout.ABOVE, 1);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rl.addView(listView, lp3);
		setContentView(rl);
	}

	Handler handler = new AddGroupNumberHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("集团号码");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saves before the superclass handles back, so leaving the page stores the edited
			// settings.
			this.commitData();
		}
		return super.onKeyDown(keyCode, event);
	}

	SimpleAdapter adapter;
	ArrayList adapterData = new ArrayList();
	ArrayList numberValues;
	private ZftDataBuffer dataBuffer;
	private com.service.boss.SubscriptionSettings contactSource;
	com.service.boss.NumberRule groupEntry;
	private AdapterView.OnItemClickListener itemClickListener = new GroupNumberItemClickListener(
			this);

	/**
	 * Writes the whole SubscriptionSettings object, including rules of other types; dataBuffer is
	 * null until refresh has run.
	 */
	final void commitData() {
		dataBuffer.saveSubscriptionSettings(contactSource);
	}

	private View.OnClickListener buttonClickListener = new AddGroupNumberButtonListener(
			this);
}
