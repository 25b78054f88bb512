/*
 * Editor for the phone numbers for which automatic IP dialing is not used, stored as one
 * comma-separated string under "ESettingAutoIpCallNotNumbers". refresh clears numberItems and
 * reloads it from the store, so any in-memory change not yet saved is replaced. Pressing back
 * joins numberItems and writes the string, or removes the key when the list is empty. The add and
 * import buttons share one listener, and showAddNumberDialog and showImportDialog open the
 * matching dialogs.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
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

import cn.com.tc.assistant.act.ZActListBase;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SettingsStore2;

public class ZCallUnUseIpNumberSetting extends ZActListBase {
	private SettingsStore2 settings;
	private ListView listView;
	
	/**
	 * Each element is a HashMap with the key "number", which the adapter displays and onKeyDown
	 * joins.
	 */
	ArrayList numberItems = new ArrayList();
	SimpleAdapter adapter;
	Handler handler = new NumberListHandler(this);
	
	static void removeNumber(ZCallUnUseIpNumberSetting setting, int index) {
		// Only changes the in-memory list; nothing is stored until back is pressed.
		setting.numberItems.remove(index);
	}
	
	/** 弹出手动输入号码的对话框 **/
	static void showAddNumberDialog(ZCallUnUseIpNumberSetting setting) {
		EditText input = new EditText(setting);
		// Limits input to 15 characters.
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		// Arguments false, false accept digits only, with no sign or decimal point.
		input.setKeyListener(new DigitsKeyListener(false, false));
		input.setSingleLine();
		// The EditText is passed to AddNumberListener so that it can read the typed number when OK
		// is pressed.
		new AlertDialog.Builder(setting).setTitle("添加号码").setView(input)
				.setPositiveButton(setting.getResources().getString(R.string.ok), new AddNumberListener(setting, input))
				.setNegativeButton(setting.getResources().getString(R.string.cancel), null).show();
	}
	
	/** 选择导入来源 **/
	static void showImportDialog(ZCallUnUseIpNumberSetting setting) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting).setTitle("设置");
		builder.setCancelable(true);
		// Item 0 is import from contacts and item 1 is import from the call log;
		// ImportChoiceListener receives that index.
		builder.setItems(new String[]{"从通讯录导入",
				"从通话记录导入"}, new ImportChoiceListener(setting));
		builder.show();
	}
	
	@Override
	public final void refresh(){
		super.refresh();
		numberItems.clear();
		// A null result leaves the list empty; "123,456" becomes two rows.
		String numbers = settings.getString("ESettingAutoIpCallNotNumbers");
		if (numbers != null){
			String[] selectedNums = numbers.split(",");
			for (int i=0;i<selectedNums.length;i++){
				HashMap item = new HashMap();
				item.put("number", selectedNums[i]);
				numberItems.add(item);
			}
		}
		adapter =  new SimpleAdapter(this, numberItems,
				android.R.layout.simple_list_item_1, 
				new String[]{"number"}, new int[]{android.R.id.text1});
		listView.setAdapter(adapter);
	}
	
	@Override
	protected final void initLayout(boolean restoring) {
		// Always passes false, whatever restoring says.
		super.initLayout(false);
		
		settings = SettingsStore2.getInstance();
		
		RelativeLayout layout = new RelativeLayout(this);
		
		LinearLayout buttonBar = new LinearLayout(this);
		buttonBar.setId(1);
		// Both buttons reuse these params, so with weight 1 each takes half the row.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);	
		
		Button button = new Button(this);
		button.setText("添加");
		// Ids 2 and 3 distinguish the two buttons, which share buttonClickListener.
		button.setId(2);
		button.setOnClickListener(buttonClickListener);
		buttonBar.addView(button, linearParams);
		
		Button button3 = new Button(this);
		button3.setText("导入");
		button3.setId(3);
		button3.setOnClickListener(buttonClickListener);
		buttonBar.addView(button3, linearParams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layout.addView(buttonBar, params);
		
		listView = new ListView(this);
		listView.setId(android.R.id.list);
		listView.setDrawSelectorOnTop(false);
		// The listener receives list positions, which match indexes in numberItems because the
		// adapter is built from that list.
		listView.setOnItemClickListener(this.itemClickListener);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ABOVE, 1);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layout.addView(listView, params2);
		
		setContentView(layout);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("不适用号码");
	}
	
	private View.OnClickListener buttonClickListener = new UnUseIpButtonListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new UnUseIpItemClickListener(this);
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	// Joins with commas and no trailing comma, so items "123" and "456" become "123,456".
	    	String ids="";
	    	int size = numberItems.size();
	    	if (size>0){
				for (int i=0;i<size;i++){
					if (i<size-1){
						ids+= ((HashMap)numberItems.get(i)).get("number")+",";
					}else{
						ids+= ((HashMap)numberItems.get(i)).get("number");
					}
				}
	    	}else{
				//清空设置
				settings.remove("ESettingAutoIpCallNotNumbers");
			}
			if (!"".equals(ids)){
				settings.putString("ESettingAutoIpCallNotNumbers", ids);
			}
			// The commit runs in both cases, so clearing the list is persisted as well.
			settings.commit();
	        break;
	    }
	    // Calling super keeps the normal back behaviour after saving.
	    return super.onKeyDown(keyCode, event);
	}
}
