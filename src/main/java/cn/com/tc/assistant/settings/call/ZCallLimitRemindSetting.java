/*
 * Shows each usage resource of the call bill for the current billing record, with its reminder
 * threshold in minutes. The user can change a threshold through a numeric dialog. loadLimits reads
 * the billing-day setting, fetches that record's call bill from MonthlyUsageStore and rebuilds
 * limitItems, which backs the list's SimpleAdapter. A confirmed edit stores the minutes on the
 * bill and saves the store, then posts a message whose handler reloads and redraws.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.com.tc.assistant.act.ZActListBase;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BillSource;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

//--- 通话上限提醒设置 ---
public class ZCallLimitRemindSetting extends ZActListBase {

	MonthlyUsageStore limitManager;
	BillSource limitPlan;
	ArrayList limitItems;
	EditText editText;
	int selectedIndex;

	final void loadLimits() {
		// The billing day is kept as text, defaulting to "1"; it selects which monthly record is
		// read.
		int remindDay = Integer.valueOf(preferenceStore.get("BALANCEDAY", "1"));

		if (limitManager == null)
			limitManager = MonthlyUsageStore.getInstance();
		limitPlan = limitManager.getRecord(remindDay).getCallBill();

		UsageResource[] items = limitPlan.getResources();

		// The same list object is reused because the adapter was built over it; a new list would
		// leave the adapter showing stale rows.
		if (limitItems != null)
			limitItems.clear();
		else
			limitItems = new ArrayList();

		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				HashMap item = new HashMap();
				item.put("name", limitPlan.describeResource(items[i]));
				int number = items[i].getThreshold();
				item.put("max", "提醒上限：" + number + "分钟");
				// Each row keeps its resource under "obj" so a click can reach it by position.
				item.put("obj", items[i]);
				limitItems.add(item);
			}
		}
	}

	@Override
	public final void refresh() {
		super.refresh();
	}

	@Override
	protected final void initLayout(boolean screenOn) {
		super.initLayout(false);
		preferenceStore = SettingsStore2.getInstance();

		// Must run before the adapter is built, since it creates limitItems.
		loadLimits();

		RelativeLayout mainLayout = new RelativeLayout(this);

		listView = new ListView(this);
		listView.setId(android.R.id.list);
		listView.setDrawSelectorOnTop(false);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new SimpleAdapter(
				this,
				limitItems,
				android.R.layout.simple_list_item_2,
				new String[] { "name", "max" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		listView.setAdapter(adapter);
		RelativeLayout.LayoutParams tbp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tbp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mainLayout.addView(listView, tbp);

		setContentView(mainLayout);
	}

	private ListView listView;
	SimpleAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				final int position, long id) {
			
			// Remembered for the dialog's OK handler, which looks the resource up again by this
			// index.
			selectedIndex = position;
			UsageResource item = (UsageResource) ((HashMap) limitItems.get(position)).get("obj");
			editText=new EditText(ZCallLimitRemindSetting.this); 
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			// Digits only, prefilled with the current threshold.
			editText.setText(String.valueOf(item.getThreshold()));
			
			new AlertDialog.Builder(ZCallLimitRemindSetting.this)
					.setTitle("请输入提醒分钟数")
					.setView(editText)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.ok,
							clickListener).show();
		}
	};
	DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {  
		@Override  
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			String minute = editText.getText().toString();
			// An empty entry saves nothing, but the list is still reloaded below.
			if (minute.length() > 0) {
				UsageResource item = (UsageResource) ((HashMap) limitItems.get(selectedIndex)).get("obj");
				// The minutes go onto the bill under the resource's id, then the whole store is
				// saved.
				limitPlan.setResourceExtra(item.getId(), Integer.valueOf(minute).intValue());
				limitManager.save();
			}
			// Going through the handler rebuilds limitItems from the bill and redraws the list.
			handler.sendMessage(handler.obtainMessage(0));
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadLimits();
			adapter.notifyDataSetChanged();
		}
	};

	private SettingsStore2 preferenceStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle("通话上限提醒");
		
	}
}
