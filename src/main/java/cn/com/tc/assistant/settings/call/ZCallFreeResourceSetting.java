/*
 * Lets the user view and edit the free call minutes in the current billing record's plan.
 * loadResourceItems reads the record chosen by the "BALANCEDAY" setting and turns each resource
 * with a nonzero maximum into a row map for the SimpleAdapter. The quick, advanced and per-item
 * edit dialogs are built here in static helpers, which leave their input widgets in fields on the
 * activity for the separate listener objects to read. Each listener gets the activity as its
 * constructor argument. When listenerRegistered is set, pressing back starts a recalculation
 * through ServiceCore instead of closing the screen.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.braretro.service.ServiceCore;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.act.ZActListBase;
import cn.com.tc.assistant.compenents.ZftTextView;
import cn.com.tc.assistant.compenents.ConfirmDialog;

import com.service.boss.LifecycleListener;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BillSource;
import unnamed.EditTextUtil;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

public class ZCallFreeResourceSetting extends ZActListBase {
	BillSource resourcePlan;
	MonthlyUsageStore resourceManager;
	SettingsStore2 settings;
	SimpleAdapter resourceAdapter;
	ProgressDialog progressDialog;
	/**
	 * Row maps for the list, each with "name", "max" (minutes plus the 分钟 suffix) and "obj" (the
	 * UsageResource). The same list instance is handed to the SimpleAdapter in initLayout.
	 */
	ArrayList resourceItems;
	String brandId;
	EditText newMinutesInput, bonusInput;
	/**
	 * One input per label row of the quick-setting dialog, in label order; it is replaced each
	 * time that dialog opens.
	 */
	EditText[] minuteInputs;
	/**
	 * One checkbox per call type in the advanced dialog, in the same order as its types array.
	 */
	CheckBox[] includeBoxes;
	/**
	 * Row position of the item last opened in the edit dialog.
	 */
	int selectedIndex;
    private ListView resourceList;
    
    /**
     * Only set to true, by markListenerRegistered; on back it makes the screen start a
     * recalculation instead of closing.
     */
    boolean listenerRegistered = false;
    
    /**
     * Every listener below is built with this activity, so they work on its fields rather than on
     * copies.
     */
    Handler uiHandler = new FreeResourceHandler(this);
    private View.OnClickListener buttonClickListener = new FreeResourceButtonListener(this);
    DialogInterface.OnClickListener mainDialogListener = new FreeResourceSaveListener(this);
    DialogInterface.OnClickListener bonusDialogListener = new FreeResourceTypeSaveListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new FreeResourceItemClickListener(this);
    DialogInterface.OnClickListener editDialogListener = new FreeResourceValueEditListener(this);
    private LifecycleListener remoteListener = new FreeResourceCallback2(this);

	// 修改单项赠送分钟数
	static void showEditMinutesDialog(ZCallFreeResourceSetting setting, int index) {
		// The chosen index and the new input are kept on the activity, because the positive-button
		// listener only gets the activity.
		setting.selectedIndex = index;
		// Shows the current value as "name:max", for example a row with max 200 reads "…:200分钟",
		// because "max" already carries the unit suffix.
		String current = "修改前赠送分钟数\n" + ((HashMap) setting.resourceItems.get(index)).get("name") + ":"
				+ ((HashMap) setting.resourceItems.get(index)).get("max");
		LinearLayout layout = new LinearLayout(setting);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new ZftTextView(setting, current),
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(new ZftTextView(setting, "修改后赠送分钟数"),
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setting.newMinutesInput = new EditText(setting);
		// The second argument is false here and in the other minute inputs; only the price inputs
		// in ZCallGracePeriod pass true.
		EditTextUtil.restrictInput(setting.newMinutesInput, false);
		setting.newMinutesInput.setSingleLine();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(setting.newMinutesInput, lp);
		new AlertDialog.Builder(setting).setTitle("输入修改后的分钟数")
				.setView(layout).setPositiveButton(setting.getResources().getString(R.string.ok), setting.editDialogListener)
				.setNegativeButton(setting.getResources().getString(R.string.cancel), null).show();
	}

	/**
	 * Sets the flag to true whatever `registered` holds, and always returns true.
	 */
	static boolean markListenerRegistered(ZCallFreeResourceSetting setting, boolean registered) {
		setting.listenerRegistered = true;
		return true;
	}

	@SuppressWarnings("unchecked")
	final void loadResourceItems() {
		// The stored value must be a decimal integer, because Integer.valueOf throws
		// NumberFormatException otherwise; "1" is used when the key is missing.
		int sourceId = Integer.valueOf(settings.get("BALANCEDAY", "1"));
		
		if (resourceManager == null)
		{
			resourceManager = MonthlyUsageStore.getInstance();
		}
		
		resourcePlan = resourceManager.getRecord(sourceId).getBill();
		
		UsageResource u[] = resourcePlan.getResources();
		
		// The existing list is cleared instead of replaced, so the SimpleAdapter created in
		// initLayout, which holds this same list, sees the reloaded rows.
		if (resourceItems != null)
		{
			resourceItems.clear();
		}
		if (resourceItems == null)
		{
			resourceItems = new ArrayList();
		}
		if (u != null && u.length > 0)
		{
			for (int i = 0; i < u.length; ++i)
			{
				UsageResource item = u[i];
				// Resources with a maximum of 0 get no row, so a plan whose maxima are all zero,
				// or which has no resources, gives an empty list.
				if (0 == u[i].getMax())
				{
					continue;
				}
				HashMap map = new HashMap();
				map.put("name", resourcePlan.describeResource(item));
				map.put("max", item.getMax() + "分钟");
				map.put("obj", item);
				resourceItems.add(map);
			}
		}
	}

	/**
	 * Removes the plan resource behind the row and saves the store. It leaves resourceItems and
	 * the adapter unchanged, so the row still shows until loadResourceItems runs again.
	 */
	static void removeResourceItem(ZCallFreeResourceSetting setting, int index) {
		UsageResource item = (UsageResource) ((HashMap) setting.resourceItems.get(index)).get("obj");
		setting.resourcePlan.removeResource(item.getId());
		setting.resourceManager.save();
	}

	// 首次进入页面时的提示
	static void showFirstTimeTip(ZCallFreeResourceSetting setting) {
		// The tip shows when the key is missing (the default is "true") or holds "true". Nothing
		// in this method sets it to another value.
		if ("true".equals(setting.settings.get("call_setting_firstcomming_freeresourcepage", "true"))) {
			new ConfirmDialog(setting, "提示",
					"请通过快捷设置或高级设置自定义赠送资源,用以准确统计您的资费",
					null, "确定", null, new FreeResourceNoOpCallback(setting));
		}
	}

	// 快捷设置：按品牌填写赠送分钟数
	static void showQuickSettingDialog(ZCallFreeResourceSetting setting) {
		String brandName = null;
		// The stored brand id picks the hint, the title and how many minute rows the dialog has.
		setting.brandId = setting.settings.get("Brand", "");
		String[] labels = { "拨打本地         ", "拨打长途         ",
				"漫游接打(省内)", "漫游接打(省外)",
				"本地接听         " };
		// For example, "10000" gives two rows ("赠送长市漫", "赠送市话"), "20000" gives one row, and
		// "30000", "50000" or an empty id keep all five call-type rows with an empty brand name.
		if (setting.brandId.equals("10000")) {
			brandName = "移动全球通";
			labels = new String[] { "赠送长市漫", "赠送市话   " };
		} else if (setting.brandId.equals("20000")) {
			brandName = "移动动感地带";
			labels = new String[] { "赠送市话" };
		} else if (!setting.brandId.equals("30000") && !setting.brandId.equals("50000")) {
			if (setting.brandId.equals("60000")) {
				brandName = "中国电信";
				labels = new String[] { "赠送长市漫" };
			} else if (setting.brandId.equals("70000")) {
				brandName = "联通3G";
				labels = new String[] { "赠送长市漫" };
			} else if (setting.brandId == null || setting.brandId.equals("")) {
				brandName = "";
			}
		} else {
			brandName = "";
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins are in dp scaled by ZActBase.density, so 20 dp at density 1.5 becomes 30 px.
		lp.setMargins((int) (20 * ZActBase.density), 0, (int) (15 * ZActBase.density), 0);
		LinearLayout layout = new LinearLayout(setting);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView hint = new TextView(setting);
		hint.setTextSize(14.0f);
		hint.setTextColor(Color.WHITE);
		// With an empty brand name the hint is generic. Otherwise it names the brand, for example
		// "您属于中国电信用户，…" for "60000".
		hint.setText(brandName.equals("")
				? "请填写您套餐赠送的通话分钟数."
				: "您属于" + brandName
						+ "用户，若套餐有赠送分钟数请填写，或者查看高级设定");
		layout.addView(hint, lp);
		// One row per label, holding the label, a fixed 100 dp input and a 分钟 unit. Inputs are
		// stored in minuteInputs at the label's index.
		TextView[] labelViews = new TextView[labels.length];
		setting.minuteInputs = new EditText[labels.length];
		TextView[] unitViews = new TextView[labels.length];
		for (int i = 0; i < labels.length; i++) {
			LinearLayout row = new LinearLayout(setting);
			labelViews[i] = new TextView(setting);
			labelViews[i].setText(labels[i]);
			labelViews[i].setPadding(0, 0, (int) (10 * ZActBase.density), 0);
			row.addView(labelViews[i]);
			setting.minuteInputs[i] = new EditText(setting);
			setting.minuteInputs[i].setMinWidth((int) (100 * ZActBase.density));
			setting.minuteInputs[i].setMaxWidth((int) (100 * ZActBase.density));
			EditTextUtil.restrictInput(setting.minuteInputs[i], false);
			setting.minuteInputs[i].setSingleLine();
			row.addView(setting.minuteInputs[i]);
			unitViews[i] = new TextView(setting);
			unitViews[i].setText("分钟");
			unitViews[i].setPadding((int) (10 * ZActBase.density), 0, 0, 0);
			row.addView(unitViews[i]);
			layout.addView(row, lp);
		}
		// The column sits in a ScrollView so that five rows plus the hint can still be reached on
		// short screens.
		ScrollView scrollView = new ScrollView(setting);
		scrollView.addView(layout);
		// The title follows the same brand rule as the hint, for example "联通3G赠送资源设置" for "70000".
		String title = brandName.equals("") ? "通话赠送资源设置"
				: brandName + "赠送资源设置";
		new AlertDialog.Builder(setting).setTitle(title).setView(scrollView)
				.setPositiveButton(setting.getResources().getString(R.string.ok), setting.mainDialogListener)
				.setNegativeButton(setting.getResources().getString(R.string.cancel), null).show();
	}

	// 高级设置：赠送分钟数及其包含的通话类型
	static void showAdvancedSettingDialog(ZCallFreeResourceSetting setting) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins((int) (20 * ZActBase.density), 0, (int) (15 * ZActBase.density), 0);
		LinearLayout layout = new LinearLayout(setting);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ScrollView scrollView = new ScrollView(setting);
		scrollView.addView(layout);
		// The top row reads "赠送 [input] 分钟   包含：". The checkboxes below choose which call types
		// that one amount covers.
		LinearLayout bonusRow = new LinearLayout(setting);
		ZftTextView bonusLabel = new ZftTextView(setting, "赠送");
		LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelLp.setMargins(0, 0, (int) (10 * ZActBase.density), 0);
		bonusRow.addView(bonusLabel, labelLp);
		setting.bonusInput = new EditText(setting);
		setting.bonusInput.setMinWidth((int) (100 * ZActBase.density));
		setting.bonusInput.setMaxWidth((int) (100 * ZActBase.density));
		EditTextUtil.restrictInput(setting.bonusInput, false);
		setting.bonusInput.setSingleLine();
		ZftTextView unitLabel = new ZftTextView(setting, "分钟   包含：");
		LinearLayout.LayoutParams unitLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		unitLp.setMargins((int) (10 * ZActBase.density), 0, 0, 0);
		bonusRow.addView(setting.bonusInput);
		bonusRow.addView(unitLabel, unitLp);
		layout.addView(bonusRow, lp);
		String[] types = { "拨打本地", "拨打长途", "漫游接打(省内)",
				"漫游接打(省外)", "本地接听" };
		setting.includeBoxes = new CheckBox[types.length];
		for (int i = 0; i < types.length; i++) {
			// Each row pins the type name to the left edge and its checkbox to the right edge of a
			// full-width RelativeLayout, so the boxes line up in a column.
			RelativeLayout row = new RelativeLayout(setting);
			row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			row.setGravity(Gravity.CENTER_VERTICAL);
			TextView typeView = new TextView(setting);
			typeView.setTextColor(Color.WHITE);
			typeView.setTextSize(16.0f);
			typeView.setText(types[i]);
			RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			textLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			row.addView(typeView, textLp);
			setting.includeBoxes[i] = new CheckBox(setting);
			RelativeLayout.LayoutParams boxLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			boxLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			boxLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			row.addView(setting.includeBoxes[i], boxLp);
			LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			rowLp.setMargins((int) (20 * ZActBase.density), 0, (int) (20 * ZActBase.density), 0);
			layout.addView(row, rowLp);
		}
		new AlertDialog.Builder(setting).setTitle("通话赠送资源设置").setView(scrollView)
				.setPositiveButton(setting.getResources().getString(R.string.ok), setting.bonusDialogListener)
				.setNegativeButton(setting.getResources().getString(R.string.cancel), null).show();
	}
	
	@Override
	public final void refresh() {
		super.refresh();
	}
	
	@Override
	protected final void initLayout(boolean inflate) {
		// Passes false whatever `inflate` holds, because the layout is built in code below.
		super.initLayout(false);
		
		settings = SettingsStore2.getInstance();
		// The rows must be loaded before the adapter below is created, since the adapter is given
		// resourceItems directly.
		loadResourceItems();
		
		RelativeLayout rl = new RelativeLayout(this);
		LinearLayout buttons = new LinearLayout(this);
		// Id 1 lets the list be placed ABOVE the button bar further down, so the two do not
		// overlap.
		buttons.setId(1);
		// Zero width with weight 1 splits the bar evenly between the two buttons.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		Button quickButton = new Button(this);
		quickButton.setText("快捷设置");
		// Both buttons share one click listener, so ids 2 and 3 are what tell them apart.
		quickButton.setId(2);
		quickButton.setOnClickListener(buttonClickListener);
		buttons.addView(quickButton, lp);
		Button advancedButton = new Button(this);
		advancedButton.setText("高级设置");
		advancedButton.setId(3);
		advancedButton.setOnClickListener(buttonClickListener);
		buttons.addView(advancedButton, lp);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rl.addView(buttons, rp);

		resourceList = new ListView(this);
		resourceList.setId(android.R.id.list);
        resourceList.setDrawSelectorOnTop(false);
        
        // 适配器
        resourceList.setOnItemClickListener(itemClickListener);
        // Uses the two-line platform row: "name" goes to text1 and "max" to text2.
        resourceAdapter = new SimpleAdapter(this, 
        		resourceItems,
                android.R.layout.simple_list_item_2,
                new String[] {"name", "max" },
                new int[] { android.R.id.text1, android.R.id.text2});
        resourceList.setAdapter(resourceAdapter);
		rp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ABOVE, 1);
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rl.addView(resourceList, rp);
		this.setContentView(rl);
		
		// Posted only after setContentView, so the handler runs on a later pass of the message
		// loop, once the view tree exists.
		uiHandler.sendEmptyMessage(40000);
	}
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle("通话赠送资源设置");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When listenerRegistered is set, back is consumed and a recalculation starts with
		// remoteListener. Otherwise the default back handling runs. Keys other than back return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (listenerRegistered) {
				ServiceCore.getInstance().startRecalc(remoteListener);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
