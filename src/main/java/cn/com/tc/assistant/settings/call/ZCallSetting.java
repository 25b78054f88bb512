/*
 * Top-level call settings menu that lists six sub-screen entries and puts a list above a bottom
 * button bar. createScreen adds every entry as a nested PreferenceScreen with its own key, and all
 * six share one click listener, so the key is what tells them apart. onCreate replaces the content
 * view with a RelativeLayout holding a list and a button bar that share one click listener.
 * showRateSetting chooses between opening the rate settings directly and first asking whether to
 * import the package configuration.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ConfirmDialog;
import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.service.ZftDataBuffer;
import com.service.boss.LifecycleListener;

import unnamed.SettingsStore2;

public class ZCallSetting extends ZBasePreferenceActivity{
	SettingsStore2 settings;
	Handler handler = new CallSettingHandler(this);
	
	/** 首次进入通用费率设置时提示导入套餐配置 **/
	static void showRateSetting(ZCallSetting setting) {
		// The one-argument getString may return null, which the next line checks before comparing.
		String firstSet = SettingsStore2.getInstance().getString("call_setting_first_fav_set");
		// Any stored value other than "false" opens the rate screen directly; a null or "false"
		// value falls through to the package check.
		if (firstSet != null && !firstSet.equals("false")) {
			setting.startActivity(new Intent(setting, ZCallRateSetting.class));
		} else if (ZftDataBuffer.getInstance().getCurrentPackage() == null) {
			new ConfirmDialog(setting, "瓦力资费通提示",
					"您是首次使用通用费率设置,是否自动导入套餐配置?",
					null, "导入", "取消", new CallSettingNavigator(setting));
		} else {
			setting.startActivity(new Intent(setting, ZCallRateSetting.class));
		}
	}
	
	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		settings = SettingsStore2.getInstance();
	}
	
	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
	}
	
	private Preference.OnPreferenceClickListener preferenceClickListener = new CallSettingClickListener(this);
	
	@Override
	protected final void createScreen() {
		// A nested PreferenceScreen is used here as a clickable row that carries a key and
		// summary.
		PreferenceScreen give = getPreferenceManager().createPreferenceScreen(this);
    	give.setTitle("通话赠送资源设置");
    	give.setSummary("自定义套餐分钟数赠送");
    	give.setKey("give");
    	// Every entry gets the same listener, so each must have a distinct key.
    	give.setOnPreferenceClickListener(preferenceClickListener);
    	preferenceScreen.addPreference(give);
    	
		PreferenceScreen call_universal = getPreferenceManager().createPreferenceScreen(this);
		call_universal.setTitle("通用费率设置");
		call_universal.setSummary("套餐拨打资费设置");
		call_universal.setKey("universal");
		call_universal.setOnPreferenceClickListener(preferenceClickListener);
		preferenceScreen.addPreference(call_universal);
		
		PreferenceScreen key_call_off = getPreferenceManager().createPreferenceScreen(this);
		key_call_off.setTitle("特殊号码费率设置");
		key_call_off.setSummary("特殊资费号码可自定义添加");
		key_call_off.setKey("key_call_off");
		key_call_off.setOnPreferenceClickListener(preferenceClickListener);
		preferenceScreen.addPreference(key_call_off);
		
		PreferenceScreen key_auto_ip = getPreferenceManager().createPreferenceScreen(this);
		key_auto_ip.setTitle("自动IP拨号设置");
		key_auto_ip.setSummary("开启自动IP,自定义设置IP头");
		key_auto_ip.setKey("key_auto_ip");
		key_auto_ip.setOnPreferenceClickListener(preferenceClickListener);
		preferenceScreen.addPreference(key_auto_ip);
		
		PreferenceScreen call_limit = getPreferenceManager().createPreferenceScreen(this);
		call_limit.setTitle("分钟数提醒设置");
		call_limit.setSummary("设置分钟数上限及时给予提醒");
		call_limit.setKey("key_call_limit_setting");
		call_limit.setOnPreferenceClickListener(preferenceClickListener);
		preferenceScreen.addPreference(call_limit);
		
		PreferenceScreen fav_price = getPreferenceManager().createPreferenceScreen(this);
		fav_price.setTitle(R.string.call_discount_period);
		fav_price.setSummary("开启优惠时段享受优惠资费");
		fav_price.setKey("key_fav_price");
		fav_price.setOnPreferenceClickListener(preferenceClickListener);
		preferenceScreen.addPreference(fav_price);

		
		// The base createScreen is called only after all six entries have been added.
		super.createScreen();
	}
	
	@Override
	protected final void afterCreate() {
		super.afterCreate();
	}
	/**
	 * The recalculation and clear buttons are built with this one listener, and their ids 1 and 2
	 * tell them apart.
	 */
	View.OnClickListener buttonClickListener = new RecalcClickListener(this);
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.call_setting_title);
		
		RelativeLayout layout = new RelativeLayout(this);
		
		LinearLayout buttonBar = new LinearLayout(this);
		// Id 1 is the anchor that params2 refers to with RelativeLayout.ABOVE.
		buttonBar.setId(1);
		// A width of 0 with weight 1 makes the buttons in the bar share the row's width equally.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);	
		// A 5-unit margin scaled by the screen density, so 5 becomes 10 pixels at density 2.0.
		linearParams.topMargin = (int) (5 * ZActBase.density);    
		
		Button b = new Button(this);
		b.setText("清空数据统计");
		b.setId(1);
		b.setOnClickListener(buttonClickListener);
		
		Button button = new Button(this);
		button.setId(2);
		button.setOnClickListener(buttonClickListener);
		button.setText("重算本月话费");
		
		buttonBar.addView(button, linearParams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layout.addView(buttonBar, params);
		
		ListView listView = new ListView(this);
		// android.R.id.list is the id that Android's list-based activities look up to find the
		// list they fill.
		listView.setId(android.R.id.list);
		listView.setDrawSelectorOnTop(false);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Keeping the list above the bar stops the list from covering the buttons when it is long.
		params2.addRule(RelativeLayout.ABOVE, 1);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layout.addView(listView, params2);
		
		this.setContentView(layout);
	}
	LifecycleListener bossListener = new CallSettingCallback(this);
}
