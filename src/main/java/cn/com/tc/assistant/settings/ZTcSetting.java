/*
 * Package settings screen: it lists the base and data packages, plus up to two user-created
 * packages, as title/info rows read from SettingsStore2. onCreate loads the stored keys, record
 * lists and subscription owner info. initView builds the list, wiring row clicks to
 * SettingItemClickListener and long clicks to a delete menu. A long click records
 * selectedPosition, which DeleteItemClickListener uses to clear the chosen package. That listener
 * then posts message 10004 to handler, and SettingHandler answers it by calling initView again to
 * rebuild the rows.
 */
package cn.com.tc.assistant.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.com.tc.assistant.Zft_Application;
import cn.com.tc.assistant.act.ZActListBase;

import com.service.ZftDataBuffer;
import com.service.boss.BossDataLoader;
import com.service.boss.SubscriptionSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;
import unnamed.SettingsStore2;

public class ZTcSetting extends ZActListBase
		implements
			AdapterView.OnItemLongClickListener {

	/**
	 * Slots in the params array for the two fixed rows: slot 0 is the base package row and slot 1
	 * is the data package row.
	 */
	private final int baseIndex = 0;
	private final int netIndex = 1;
	private HashMap itemMap;
	ProgressDialog progressDialog;
	/** Dismissed by the SettingHandler callbacks; nothing assigns it. */
	android.app.Dialog dialog;
	/**
	 * Set by onItemLongClick before the delete menu opens, and read by DeleteItemClickListener to
	 * find the row's "id".
	 */
	int selectedPosition;
	SimpleAdapter listAdapter;
	ZftDataBuffer dataBuffer;
	private String dataPath;
	private ArrayList cardList = null;
	private ArrayList recordList = null;
	private String tcId = "";
	/**
	 * Rows of HashMaps with "title", "info" and "id" keys. The list is rebuilt from scratch by
	 * every initView call.
	 */
	List menuItems;
	private String idKey;

	SettingsStore2 settingsStore = SettingsStore2.getInstance();

	private String carrierInfo;
	private String tempValue = null;

	private File dataFile = null;

	/**
	 * SettingHandler reacts to messages 10000 to 10004. Message 10004 calls initView.
	 */
	Handler handler = new SettingHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(
			this);

	/**
	 * Rebuilds the whole content view from the current stored values. Row order is the base
	 * package, then the data package, then MYYYTC when it is non-empty, then MYGPRS when it is
	 * non-empty. Positions 2 and 3 therefore always hold custom rows.
	 */
	final void initView() {
		LinearLayout root = new LinearLayout(this);
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		menuItems = new ArrayList();

		String tcName = null;
		String[] params = new String[2];
		// The base row shows "未设置" (not set) when "yyyy" is null or empty. When both yytcKey and
		// YYTCID are stored, the saved record must also be found. Otherwise "yyyy" is shown.
		if (settingsStore.getValue("yyyy") != null
				&& !"".equals(settingsStore.getValue("yyyy"))) {

			String path = Zft_Application.getInstance().getDataDirPath();
			File dir = new File(path);
			if (settingsStore.getValue("yytcKey") != null
					&& settingsStore.getValue("YYTCID") != null) {
				// 找不到已保存的套餐记录时显示未设置
				String classKey = settingsStore.getValue("yytcKey");
				String id = settingsStore.getValue("YYTCID");

				// YYTCID must be a decimal integer string, or Integer.valueOf throws a
				// NumberFormatException.
				int parseRecid = Integer.valueOf(id).intValue();
				Object record = BossDataLoader.findRecord(
						classKey, parseRecid, dir);
				if (record == null) {
					tcName = "未设置";
					params[baseIndex] = tcName;
				} else {
					params[baseIndex] = settingsStore.getValue("yyyy");
				}

			} else {
				params[baseIndex] = settingsStore.getValue("yyyy");
			}

		} else {
			params[baseIndex] = "未设置";
		}
		// The data row shows "TCGPRS", or "未设置" (not set) when it is null or empty.
		if (settingsStore.getValue("TCGPRS") == null
				|| "".equals(settingsStore.getValue("TCGPRS"))) {
			params[netIndex] = "未设置";
		} else {
			params[netIndex] = settingsStore.getValue("TCGPRS");
		}

		// The fixed rows carry an empty "id", so DeleteItemClickListener clears nothing for them.
		String[] items = new String[]{"基础套餐", "上网套餐"};
		for (int i = 0; i < items.length; i++) {
			itemMap = new HashMap();

			itemMap.put("title", items[i]);
			itemMap.put("info", params[i]);
			itemMap.put("id", "");
			menuItems.add(itemMap);
		}

		// The custom rows carry the ids "myYytc" and "myGtc", which DeleteItemClickListener
		// matches to pick what to clear.
		String myYYName = settingsStore.getValue("MYYYTC");
		String myGPName = settingsStore.getValue("MYGPRS");

		if (myYYName != null && !"".equals(myYYName)) {
			itemMap = new HashMap();
			itemMap.put("title", myYYName);
			itemMap.put("info",
					settingsStore.getValue("MYTCINTRODUCTION"));
			itemMap.put("id", "myYytc");
			menuItems.add(itemMap);
		}
		if (myGPName != null && !"".equals(myGPName)) {
			itemMap = new HashMap();
			itemMap.put("title", myGPName);
			itemMap.put("info",
					settingsStore.getValue("MYGPRSINTRODUCTION"));
			itemMap.put("id", "myGtc");
			menuItems.add(itemMap);
		}

		ListView listView = new ListView(this);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(this);

		listAdapter = new SimpleAdapter(this, menuItems,
				android.R.layout.simple_list_item_2, new String[]{"title",
						"info"}, new int[]{android.R.id.text1,
						android.R.id.text2});
		listView.setAdapter(listAdapter);

		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout btnLayout = new RelativeLayout(this);
		Button createNewBtn = new Button(this);
		int btnId = 1;
		// A fixed id of 1 lets the list's ABOVE rule below refer to the button, which keeps the
		// list from covering it.
		createNewBtn.setId(btnId);
		createNewBtn.setOnClickListener(new CreateTcClickListener(this));
		createNewBtn.setText("创建新套餐");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		btnLayout.addView(createNewBtn, layoutParams);

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// The list fills the space from the top down to the button that is pinned to the bottom.
		listParams.addRule(RelativeLayout.ABOVE, btnId);
		btnLayout.addView(listView, listParams);

		setContentView(btnLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	private void loadSettings() {
		// 存在已保存的套餐IDKEY时加载套餐列表
		idKey = settingsStore.getValue("YYTC_IDKEY");
		Logger.info("======================="
				+ idKey + "=================");

		// The stored record list is loaded only when a "YYTC_IDKEY" value exists. Load errors are
		// printed, and cardList stays null.
		if (idKey != null) {
			try {
				dataFile = new File(dataPath);
				cardList = BossDataLoader.loadRecords(dataFile);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// carrierInfo becomes the owner name, with the phone appended when it has more than one
		// character. For example, the name plus "13800000000".
		SubscriptionSettings subscription = dataBuffer.getSubscription();
		if (subscription != null) {
			carrierInfo = subscription.getOwnerName();
			String phone = subscription.getOwnerPhone();
			if (phone != null && phone.length() > 1) {
				carrierInfo = carrierInfo + subscription.getOwnerPhone();
			}
		}

	}

	private void loadRecords() {
		try {
			recordList = BossDataLoader.loadAccounts(new File(dataPath));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void refresh() {
		super.refresh();
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("套餐信息设置");

		tcId = settingsStore.getValue("YYTCID");

		dataBuffer = ZftDataBuffer.getInstance();
		// dataPath must be set before loadSettings and loadRecords run, because both build a File
		// from it.
		dataPath = Zft_Application.getInstance().getDataDirPath();

		// Loading order matters: dataBuffer and dataPath are used inside these calls. The list
		// itself is not built here. It is built by initView, through refresh or message 10004.
		loadSettings();
		loadRecords();

	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Only positions 2 and 3, the custom package rows, offer the delete menu. The long press
		// is consumed only for those rows.
		if (position == 2 || position == 3) {
			selectedPosition = position;
			String[] items = new String[]{"删除"};
			new AlertDialog.Builder(this).setItems(items,
							new DeleteItemClickListener(this)).create()
					.show();
			return true;

		}
		// For other rows, returning false leaves the long press unconsumed.
		return false;
	}

}
