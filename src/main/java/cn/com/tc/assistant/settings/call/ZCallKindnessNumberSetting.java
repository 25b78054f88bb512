/*
 * Lists and edits the numbers of the family-type number rule in the shared subscription settings
 * from ZftDataBuffer. refresh loads the settings, finds or creates that rule and mirrors its
 * number list into numberMaps, one map with a "number" key per entry. A SimpleAdapter shows
 * numberMaps in the list built by initLayout. Adding and deleting change the rule's list and
 * numberMaps at the same index, so the two stay aligned. Adding saves at once; a deletion reaches
 * storage on the next saveData, such as on the back key.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActListBase;

import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;
import com.service.boss.SubscriptionSettings;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Logger;
import unnamed.SettingsStore2;

public class ZCallKindnessNumberSetting extends ZActListBase {

	private ZftDataBuffer dataBuffer;
	private SubscriptionSettings bossInfo;
	
	/**
	 * Rows for the SimpleAdapter, one map per entry of numbers in the same order; removeNumber and
	 * add rely on that alignment.
	 */
	ArrayList numberMaps = new ArrayList();
	private ListView listView;
	SimpleAdapter adapter;
	/**
	 * The family rule's own number list, so changing it changes the rule that saveData stores.
	 */
	ArrayList numbers;
	
	NumberRule familyItem ;
	
	final void saveData()
	{
		dataBuffer.save(bossInfo); //save数据
	}

	/**
	 * Removes the same position from both lists; the caller must then notify the adapter so the
	 * list redraws.
	 */
	void removeNumber(int index) {
		numberMaps.remove(index);
		numbers.remove(index);
	}
	
	@Override
	public final void refresh() {
		super.refresh();
		
		// Cleared before rebuilding so a repeated refresh does not duplicate rows.
		numberMaps.clear();
		{
			dataBuffer = ZftDataBuffer.getInstance();
			bossInfo = dataBuffer.getSettings();
			// No plan stored yet: start from a new one, as ZSpecialNumber does.
			if (bossInfo == null) bossInfo = new SubscriptionSettings();
			ArrayList items = null;
			if(bossInfo !=null)
			{
				items = bossInfo.getNumberRules();
				// When several family rules exist, the last match is the one used.
				for (int i = 0; i < items.size(); i++) {
					if(((NumberRule) items.get(i)).getType() == ContactGroupType.family)
					{
						familyItem = (NumberRule) items.get(i);
						Logger.debug("group=="+familyItem.getNumbers());
					}
				}
				// With no family rule yet, an empty zero-priced one is appended to the rule list
				// so numbers have somewhere to live.
				if( familyItem == null )
				{
					familyItem = new NumberRule();
					familyItem.setCallinPrice(0);
					familyItem.setCalloutPrice(0);
					familyItem.setType(ContactGroupType.family);
					items.add(familyItem);
				}
				
				numbers = familyItem.getNumbers();
				
			}
		}
		
		for(int i=0;i<numbers.size();i++)
		{
			HashMap map = new HashMap();
			map.put("number", numbers.get(i));
			numberMaps.add(map);
		}
		
		// A new adapter over numberMaps is built on each refresh; listView is created in
		// initLayout, so refresh must run after it.
		adapter = new SimpleAdapter(this, numberMaps, android.R.layout.simple_list_item_1, new String[]{"number"}, new int[]{android.R.id.text1});
		listView.setAdapter(adapter);
	}

	@Override
	protected final void initLayout(boolean screenOn) {
		super.initLayout(false);
		preferenceStore = SettingsStore2.getInstance();
		
		RelativeLayout mainLayout = new RelativeLayout(this);
		
		//添加按钮
		LinearLayout btnLayout = new LinearLayout(this);
		// Id 1 lets the list be placed above this button bar; the buttons take ids 2 and 3, which
		// clickListener switches on.
		btnLayout.setId(1);
		// Zero width with weight 1 splits the bar equally between the two buttons.
		LinearLayout.LayoutParams btnp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		int id = 2;
		{
			Button btn = new Button(this);
			btn.setText("添加");
			btn.setId(id++);
			btn.setOnClickListener(clickListener);
			btnLayout.addView(btn, btnp);
			
			btn = new Button(this);
			btn.setText("导入");
			btn.setId(id++);
			btn.setOnClickListener(clickListener);
			btnLayout.addView(btn, btnp);
		}
		RelativeLayout.LayoutParams tbp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tbp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		mainLayout.addView(btnLayout, tbp);
		
		listView = new ListView(this);
		listView.setId(android.R.id.list);
		listView.setDrawSelectorOnTop(false);
		listView.setOnItemClickListener(itemClickListener);
		tbp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		tbp.addRule(RelativeLayout.ABOVE, 1);
		tbp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mainLayout.addView(listView, tbp);
		
		setContentView(mainLayout);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
			// Tapping a row asks for confirmation with the number as the title; OK removes it from
			// both lists and redraws.
			new AlertDialog.Builder(ZCallKindnessNumberSetting.this).setTitle(String.valueOf(numbers.get(position)))
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							removeNumber(position);
							ZCallKindnessNumberSetting.this.adapter.notifyDataSetChanged();
						}
					})
					.setNegativeButton(getResources().getString(R.string.cancel), null).show();
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case 2: add(); break;
			case 3: importNumbers(); break;
			}
		}
	};

	void add() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView hint = new TextView(this);
		hint.setText("小提示:有规律的号码可设置模糊识别,例如6*****,*代表一位数字");
		final EditText editor = new EditText(this);
		// Accepts only digits and '*'.
		editor.setKeyListener(DigitsKeyListener.getInstance("0123456789*"));
		editor.setSingleLine();
		layout.addView(hint);
		layout.addView(editor);

		new AlertDialog.Builder(this).setTitle("添加号码").setView(layout).setPositiveButton(
				getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, final int whichButton) {
						final String note = editor.getText().toString();
						
						// Empty or already listed entries are ignored, so this dialog never adds a
						// duplicate.
						if( note.length() == 0 || numbers.contains(note)){
							return ;
						}
						
						dialog.dismiss();
						
						numbers.add(note);
						
						HashMap map = new HashMap();
						map.put("number", note);
						numberMaps.add(map);
						
						adapter.notifyDataSetChanged();
						
						// An added number is stored right away.
						saveData();
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}

	void importNumbers() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("设置");
		builder.setCancelable(true);
		// Handling of the picked entry is left to KindnessImportChoiceListener, which is given
		// this activity.
		builder.setItems(new String[]{"从通讯录导入", "从通话记录导入"}, new KindnessImportChoiceListener(this));
		builder.show();
	}
	
	private SettingsStore2 preferenceStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle("亲情号码");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The back key stores the settings, including any deletions made since the last add.
			saveData();
		}
		return super.onKeyDown(keyCode, event);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message redraws the list from the current numberMaps.
			adapter.notifyDataSetChanged();
		}
	};
}
