/*
 * Editor for the areas where automatic IP dialing is not used. initLayout loads the regions, keeps
 * the city entries whose code equals their province's code as choices, and turns the
 * comma-separated codes stored under ESettingAutoIpCallNotAreas into two parallel lists,
 * selectedAreaNames and selectedAreaCodes. refresh shows the names, and pressing back writes the
 * codes to the same key, or removes the key when none are left. Both lists must stay the same
 * length and in the same order, which is why removeArea removes from both.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.com.tc.assistant.act.ZActListBase;

import com.service.boss.SettingKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.RegionInfo;
import unnamed.RegionData;
import unnamed.SettingsStore2;

public class ZCallUnUseIpArea extends ZActListBase{
	private SettingsStore2 settings;
	private ListView listView;
	/**
	 * Rows handed to the adapter, one map per selected area under the key "area"; refresh rebuilds
	 * it.
	 */
	private ArrayList allAreaItems = new ArrayList();
	/**
	 * Region entries offered in the chooser; areaNames and areaCodes are built from it, index for
	 * index.
	 */
	private ArrayList areaItems = new ArrayList();
	String[] areaNames;
	String[] areaCodes;
	/**
	 * Kept parallel to selectedAreaCodes, so index i in both lists describes one area.
	 */
	ArrayList selectedAreaNames = new ArrayList();
	ArrayList selectedAreaCodes = new ArrayList();
	SimpleAdapter adapter;
	Handler handler = new UnUseAreaHandler(this);
	
	/** 弹出地区单选框 **/
	static void showAreaChooser(ZCallUnUseIpArea area) {
		AlertDialog.Builder builder = new AlertDialog.Builder(area);
		// A checked index of -1 means nothing is preselected, and the listener receives an index
		// into areaNames.
		builder.setSingleChoiceItems(area.areaNames, -1, area.areaSelectListener);
		builder.setCancelable(true);
		builder.setTitle("选择不适用地区");
		// A neutral button with a null listener only closes the dialog.
		builder.setNeutralButton("取消", null);
		builder.show();
	}
	
	static void removeArea(ZCallUnUseIpArea area, int index) {
		// The index must be valid in both lists; removing from both at the same index keeps names
		// and codes matched.
		area.selectedAreaNames.remove(index);
		area.selectedAreaCodes.remove(index);
	}
	
	@Override
	public final void refresh(){
		super.refresh();
		// Cleared first so that repeated refreshes do not duplicate rows.
		allAreaItems.clear();
		int size = selectedAreaNames.size();
		for (int i=0;i<size;i++){
			HashMap item = new HashMap();
			item.put("area", selectedAreaNames.get(i));
			allAreaItems.add(item);
		}
		adapter =  new SimpleAdapter(this, allAreaItems,
				android.R.layout.simple_list_item_1, 
				new String[]{"area"}, new int[]{android.R.id.text1});	
		listView.setAdapter(adapter);
		
	}
	
	@Override
	protected final void initLayout(boolean restoring) {
		// Always passes false, whatever restoring says.
		super.initLayout(false);
		settings = SettingsStore2.getInstance();
		RegionData regionData = new RegionData(this);
		regionData.loadRegions();
		
		int provinceCount = regionData.getProvinceCount();
		for (int i=0;i<provinceCount;i++){
			Vector cities = regionData.getProvince(i).children;
			int citySize = cities.size();
			for (int j=0;j<citySize;j++){
				// A city is kept only when its code equals its province's code, so each province
				// can add zero or more entries.
				if (regionData.getProvince(i).code==((RegionInfo)cities.get(j)).code){
					areaItems.add(cities.get(j));
				}
			}
		}
		
		// Both arrays get the length of areaItems, so name i and code i belong to the same region.
		int len = areaItems.size();
		areaNames = new String[len];
		areaCodes = new String[len];
		for (int i=0;i<areaItems.size();i++){
			areaNames[i] = ((RegionInfo)areaItems.get(i)).message;
			areaCodes[i] = String.valueOf(((RegionInfo)areaItems.get(i)).code);
		}
		
		// The key comes from the enum's toString, the same key that onKeyDown writes and removes.
		String areas = settings.getString(SettingKey.ESettingAutoIpCallNotAreas.toString());
		if (areas != null){
			// "110,120" splits into "110" and "120"; an empty stored string yields one empty
			// element, which the loop below drops.
			String[] selectedNums = areas.split(",");
			for (int i=0;i<selectedNums.length;i++){
				selectedAreaCodes.add(selectedNums[i]);
			}
		}
		// A copy is taken because both selected lists are cleared next and rebuilt from it.
		ArrayList codes = new ArrayList(selectedAreaCodes);
		
		ArrayList cityItems = areaItems;
		int cityLen = cityItems.size();
		int codeSize = codes.size();
		selectedAreaNames.clear();
		selectedAreaCodes.clear();
		// Names are looked up per stored code. An empty code is dropped, and a code with no
		// matching area is kept under the code itself.
		for (int i=0;i<codeSize;i++){
			String codeValue = (String)codes.get(i);
			if (codeValue.length() == 0) continue;
			String name = codeValue;
			for (int j=0;j<cityLen;j++){
				String code = String.valueOf(((RegionInfo)cityItems.get(j)).code);
				if (code.equals(codeValue)){
					name = ((RegionInfo)cityItems.get(j)).message;
					break;
				}
			}
			selectedAreaNames.add(name);
			selectedAreaCodes.add(codeValue);
		}
		
		RelativeLayout layout = new RelativeLayout(this);
		
		LinearLayout buttonBar = new LinearLayout(this);
		// Id 1 is the anchor that params2 uses with RelativeLayout.ABOVE.
		buttonBar.setId(1);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);	
		
		Button button = new Button(this);
		button.setId(2);
		button.setText("添加");
		// This button is built here with addClickListener, which is why that field has to be
		// initialized first.
		button.setOnClickListener(addClickListener);
		
		buttonBar.addView(button, linearParams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layout.addView(buttonBar, params);
		
		listView = new ListView(this);
		listView.setId(android.R.id.list);
		listView.setDrawSelectorOnTop(false);
		// The item click listener receives list positions, which match indexes in both selected
		// lists because refresh adds rows in the same order.
		listView.setOnItemClickListener(itemClickListener);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ABOVE, 1);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layout.addView(listView, params2);
		
		setContentView(layout);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("不适用地区");
	}
	
	private View.OnClickListener addClickListener = new UnUseAreaAddClickListener(this);
	private AdapterView.OnItemClickListener  itemClickListener = new UnUseAreaItemClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	// Joins the codes with commas and no trailing comma, so ["110","120"] becomes
	    	// "110,120".
	    	int selectedSize = selectedAreaCodes.size();
	    	String ids="";
	    	if (selectedSize>0){
				for (int i=0;i<selectedSize;i++){
					if (i<selectedSize-1){
						ids+= selectedAreaCodes.get(i)+",";
					}else{
						ids+= selectedAreaCodes.get(i);
					}
				}
	    	}else{
	    		//清空设置
	    		settings.remove(SettingKey.ESettingAutoIpCallNotAreas.toString());
	    	}
			if (!"".equals(ids)){
				settings.putString(SettingKey.ESettingAutoIpCallNotAreas.toString(), ids);
			}
			// The commit runs in both cases, so removals are persisted as well.
			settings.commit();
	        break;
	    }
	    // Calling super keeps the normal back behaviour after saving.
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Built at construction, so showAreaChooser can pass it to the dialog.
	 */
	DialogInterface.OnClickListener areaSelectListener = new AreaSelectListener(this);
}
