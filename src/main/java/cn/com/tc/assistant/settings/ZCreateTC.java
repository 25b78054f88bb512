/*
 * Preference screen for entering a plan's type, name, price and introduction. createScreen reads
 * the "Kind" extra and compares it with the stored plan names to choose the voice type (index 0)
 * or the data type (index 1). It then builds the four preferences and prefills them from the
 * SettingsStore2 keys for that type. Changes are handed to two listener objects built with this
 * activity.
 */
package cn.com.tc.assistant.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.InputType;

import cn.com.tc.assistant.R;

import com.service.ZftDataBuffer;

import unnamed.EditTextUtil;
import unnamed.SettingsStore2;

public class ZCreateTC extends ZBasePreferenceActivity {
	/**
	 * Used both as the display entries and as the values, so the stored value is the label itself.
	 * kindIndex indexes into it.
	 */
	static final String[] typeNames={"基础套餐","上网套餐"};
	SettingsStore2 prefHelper;
	private int kindIndex=0;
	String kind;
	EditTextPreference tcNamePref;
	EditTextPreference tcPricePref;
	EditTextPreference tcIntroPref;
	ZftDataBuffer dataBuffer;
	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
	}
	
	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
	}
	
	@Override
	protected final void createScreen(){
		super.createScreen();
        prefHelper=SettingsStore2.getInstance();
        dataBuffer=ZftDataBuffer.getInstance();
        Intent intent=getIntent();
        kind=intent.getStringExtra("Kind");
        // A null extra, or one equal to the stored voice plan name, selects the voice type. A
        // value that matches neither stored name keeps its raw text with index 0. For example,
        // Kind "X" shows the voice type in the list but fills none of the text fields below.
        if(kind==null||kind.equals(prefHelper.getString("MYYYTC"))){
    		kind="基础套餐";
    		kindIndex=0;
    	}
        else if(kind.equals(prefHelper.getString("MYGPRS"))){
    		kind="上网套餐";
    		kindIndex=1;
    	}
        
       
        ListPreference typePref=new ListPreference(this);
		typePref.setTitle("套餐类型");
		typePref.setDialogTitle("套餐类型");
		typePref.setEntries(typeNames);
		typePref.setEntryValues(typeNames);
		typePref.setSummary(typeNames[kindIndex]);
		typePref.setValue(typeNames[kindIndex]);
		typePref.setKey("key_tc_type");
		// typeChangeListener is set by a field initializer, so it is already non-null when
		// onCreate reaches createScreen.
		typePref.setOnPreferenceChangeListener(typeChangeListener);
		preferenceScreen.addPreference(typePref);
        
		tcNamePref=new EditTextPreference(this);
		tcNamePref.setTitle("套餐名称");
		tcNamePref.setKey("tcName");
		tcNamePref.setDialogTitle("套餐名称");
		tcNamePref.setPositiveButtonText(R.string.btn_ok);
		tcNamePref.setOnPreferenceChangeListener(nameChangeListener);
		preferenceScreen.addPreference(tcNamePref);
		
		tcPricePref=new EditTextPreference(this);
		tcPricePref.setTitle("套餐价格");
		tcPricePref.setKey("tcPrice");
		// Restricts the keyboard to digits.
		tcPricePref.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		tcPricePref.setDialogTitle("套餐价格(元/月)");
		EditTextUtil.restrictInput(tcPricePref.getEditText(), false);
		tcPricePref.setPositiveButtonText(R.string.btn_ok);
		// The name, price and introduction preferences all share this one listener.
		tcPricePref.setOnPreferenceChangeListener(nameChangeListener);
		preferenceScreen.addPreference(tcPricePref);
		
		tcIntroPref=new EditTextPreference(this);
		tcIntroPref.setTitle("套餐简介");
		tcIntroPref.setKey("tcIntroduction");
		tcIntroPref.setDialogTitle("套餐简介");
		tcIntroPref.setPositiveButtonText(R.string.btn_ok);
		tcIntroPref.setOnPreferenceChangeListener(nameChangeListener);
		preferenceScreen.addPreference(tcIntroPref);
		
		// Compares with the normalised kind, so only the two known types get prefilled values.
		if("基础套餐".equals(kind)){
			tcNamePref.setSummary(prefHelper.getString("MYYYTC"));
			// The summary shows the stored name as is, while the edit box falls back to a default
			// name when nothing is stored.
			tcNamePref.getEditText().setText(prefHelper.getString("MYYYTC")==null?"我的语音套餐":prefHelper.getString("MYYYTC"));
			tcPricePref.setSummary(prefHelper.getString("MYTCPRICE"));
			tcPricePref.getEditText().setText(prefHelper.getString("MYTCPRICE"));
			tcIntroPref.setSummary(prefHelper.getString("MYTCINTRODUCTION"));
			tcIntroPref.getEditText().setText(prefHelper.getString("MYTCINTRODUCTION"));
		}else if("上网套餐".equals(kind)){
			tcNamePref.setSummary(prefHelper.getString("MYGPRS"));
			// Same pattern for the data type, read from the data-plan keys instead.
			tcNamePref.getEditText().setText(prefHelper.getString("MYGPRS")==null?"我的上网套餐":prefHelper.getString("MYGPRS"));
			tcPricePref.setSummary(prefHelper.getString("MYGRPSPRICE"));
			tcPricePref.getEditText().setText(prefHelper.getString("MYGRPSPRICE"));
			tcIntroPref.setSummary(prefHelper.getString("MYGPRSINTRODUCTION"));
			tcIntroPref.getEditText().setText(prefHelper.getString("MYGPRSINTRODUCTION"));
		}
	}
	
	@Override
	protected final void afterCreate(){
		super.afterCreate();
	}
	
	 /**套餐名称、价格、简介改变监听*/
	private Preference.OnPreferenceChangeListener nameChangeListener=new TcFieldPreferenceListener(this);
	
	 /**套餐类型改变监听*/
	private Preference.OnPreferenceChangeListener typeChangeListener=new TcPackagePreferenceListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("创建新套餐");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
