/*
 * Edits seven call rates and links to an IP-rate screen, backed by the settings object from
 * ZftDataBuffer. beforeCreate copies seven stored values into rateValues, which drives the
 * displayed summaries. It also copies them into rate1 to rate7, which onBackPressedHook writes
 * back before saving; stored values of zero or below become 0. Each edit updates both copies.
 * formatRates turns thousandths of a yuan into two-decimal text and scales the third rate by 10
 * when the billing unit is six seconds. onCreate supplies a layout with a template-import button
 * below the preference list.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.service.ZftDataBuffer;
import com.service.boss.ChargeUnit;
import com.service.boss.SubscriptionSettings;

import unnamed.EditTextUtil;

// --- 通话计费设置 ---
public class ZCallRateSetting extends ZBasePreferenceActivity {
	
	private ZftDataBuffer dataBuffer;
	private SubscriptionSettings bossInfo;	
	/**
	 * Read from the promo flag and written back unchanged, so saving keeps whatever was stored.
	 */
	private boolean enabled = true;

	/**
	 * Paired with rateValues indices 0 to 6; these are the values onBackPressedHook saves.
	 */
	int rate1, rate2, rate3, rate4, rate5, rate6, rate7;

	ChargeUnit rateUnit;
	/**
	 * Titles for the seven rate entries; its length sets how many entries and rateValues there
	 * are.
	 */
	private static final int [] rateTitleIds = {
		R.string.rate_local_out, R.string.rate_local_in, R.string.rate_long_distance, R.string.rate_roam_province_out,
		R.string.rate_roam_province_in, R.string.rate_roam_country_out, R.string.rate_roam_country_in
	};
	
	/**
	 * Seven zeros when no settings are stored; otherwise replaced in beforeCreate.
	 */
	private int[] rateValues = new int[]{ 0,0,0,0,0,0,0};

	EditTextPreference[] ratePreferences;
	EditText[] rateEditors;

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();

		dataBuffer = ZftDataBuffer.getInstance();
		bossInfo = dataBuffer.getSettings();
		if (bossInfo != null) {
			int i = 0;
			rateValues = new int[ rateTitleIds.length ]; 
			// The index steps from 0 through 6 across these lines; enabled and rateUnit are read
			// in between without taking an index.
			rate1 = rateValues[i++] = bossInfo.getCallLimit() > 0 ? bossInfo.getCallLimit() : 0;
			rate2 = rateValues[i++] = bossInfo.getSmsLimit() > 0 ? bossInfo.getSmsLimit() : 0;
			enabled = bossInfo.getPromoFlag();
			// A missing unit falls back to one minute.
			rateUnit = bossInfo.getBonusUnit() != null ? bossInfo.getBonusUnit() : ChargeUnit.E1Minute;

			rate3 = rateValues[i++] = bossInfo.getBillingStep() > 0 ? bossInfo.getBillingStep() : 0;
			rate4 = rateValues[i++] = bossInfo.getSmsCount() > 0 ? bossInfo.getSmsCount() : 0;
			rate5 = rateValues[i++] = bossInfo.getDataCount() > 0 ? bossInfo.getDataCount() : 0;
			rate6 = rateValues[i++] = bossInfo.getVoiceCount() > 0 ? bossInfo.getVoiceCount() : 0;
			rate7 = rateValues[i++] = bossInfo.getFreeSms() > 0 ? bossInfo.getFreeSms() : 0;
		}
		else{
			// With no stored settings, start from a new object with all rates zero and rateValues
			// left at its seven zeros.
			bossInfo = new SubscriptionSettings();

			rate1  = 0;
			rate2  = 0;
			rate3  = 0;
			rate4  = 0;
			rate5  = 0;
			rate6  = 0;
			rate7  = 0;
			rateUnit = ChargeUnit.E1Minute;
		}
	}

	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		bossInfo.setCallLimit(rate1);
		bossInfo.setSmsLimit(rate2);
		bossInfo.setBillingStep(rate3);
		bossInfo.setSmsCount(rate4);
		bossInfo.setDataCount(rate5);
		bossInfo.setVoiceCount(rate6);
		bossInfo.setFreeSms(rate7);
		
		bossInfo.setBonusUnit(rateUnit);
		bossInfo.setPromoFlag(enabled);
		//保存
		dataBuffer.save(bossInfo); //save 数据
	}
	
	private String[] formatRates() {
		String[] rates = new String[7];
		for (int i = 0; i < rateValues.length; i++) {
			// Index 2 is the only rate whose display depends on the unit.
			if(i!=2) {
				rates[i] = String.format("%.2f", rateValues[i] / 1000.0f) + "元";
			}
			else {
				if (rateUnit == ChargeUnit.E6Second) {
					// A per-six-second value times 10 gives a per-minute figure, e.g. 60 shows as
					// 600 / 1000.0 = 0.60.
					rates[i] = String.format("%.2f", rateValues[i] * 10 / 1000.0f) + "元";
					}
				else if(rateUnit == ChargeUnit.E1Minute) {
					rates[i] = String.format("%.2f", rateValues[i] / 1000.0f) + "元";
				}
			}
		}
		return rates;
	}

	@Override
	protected final void createScreen() {
		super.createScreen();
		{
			PreferenceCategory group = new PreferenceCategory(this);
			group.setTitle(R.string.call_rate_category);
			preferenceScreen.addPreference(group);

			ratePreferences = new EditTextPreference[rateTitleIds.length];
			String[] rates = formatRates();

			for (int i = 0; i < rateTitleIds.length; i++) {
				ratePreferences[i] = new EditTextPreference(this);
				ratePreferences[i].setTitle(rateTitleIds[i]);
				// The key ends in the entry's index, which changeListener reads back.
				ratePreferences[i].setKey("key_edit_call_type_" + i);
				ratePreferences[i].setSummary(rates[i]);
				// The dialog title is the rate's title with a per-minute unit appended.
				ratePreferences[i].setDialogTitle(getResources().getString(rateTitleIds[i]).toString()+"(元/分钟)");
				EditTextUtil.restrictInput(ratePreferences[i]. getEditText(), true);
				ratePreferences[i].setPositiveButtonText(R.string.ok);
				ratePreferences[i].setOnPreferenceChangeListener(changeListener);

				group.addPreference(ratePreferences[i]);
			}

			{
				PreferenceScreen screen = getPreferenceManager(). createPreferenceScreen(this);
				screen.setTitle(R.string.rate_ip); // IP 拨打时
				screen.setKey("key_ip_price");
				// A click opens ZIpRateSetting while this screen stays open.
				screen.setOnPreferenceClickListener(clickListener);
				group.addPreference(screen);
			}
		}
	}

	private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference,
				final Object newValue) {
			String key = preference.getKey();
			String value = (String) newValue;
			try {
				// Parsed once up front, so non-numeric text is rejected before any field changes.
				Float.parseFloat(value);
			} catch (NumberFormatException e) {
				return false;
			}
			
			if( "key_edit_call_type_0".equals(key)){
				// Stored as thousandths, e.g. 0.25 becomes 250.
				rateValues[0] = (int) Math.round(Float.parseFloat(value) * 1000);
			}
			else if( "key_edit_call_type_1".equals(key)){
				rateValues[1] = (int) Math.round(Float.parseFloat(value) * 1000);
			}
			else if( "key_edit_call_type_2".equals(key)){
				rateValues[2] = (int) Math.round(Float.parseFloat(value) * 1000);
			}
			else if( "key_edit_call_type_3".equals(key)){
				rateValues[3] = (int) Math.round(Float.parseFloat(value) * 1000);
			}
			else if( "key_edit_call_type_4".equals(key)){
				rateValues[4] = (int) Math.round(Float.parseFloat(value) * 1000);
			}				
			else if( "key_edit_call_type_5".equals(key)){
				rateValues[5] = (int) Math.round(Float.parseFloat(value) * 1000);
			}	
			else if( "key_edit_call_type_6".equals(key)){
				rateValues[6] = (int) Math.round(Float.parseFloat(value) * 1000);
			}

			// The index is the key's last character, e.g. key_edit_call_type_4 gives 4; this works
			// because the indices stay single-digit.
			ratePreferences[Integer.valueOf(key.substring(key.length() - 1, key.length())).intValue()]
				.setDialogMessage("" + value);
			// Formatted after rateValues changed, so the summary set below shows the new value.
			String[] rates = formatRates();
			if("key_edit_call_type_0".equals(key)){
				// This is the field used when saving, kept equal to rateValues[0].
				rate1 = (int) Math.round(Float.parseFloat(value) * 1000);
				ratePreferences[0].setSummary(rates[0]);
			}
			else if ("key_edit_call_type_1".equals(key)) {
				rate2 = (int) Math.round(Float.parseFloat(value) * 1000);
				ratePreferences[1].setSummary(rates[1]);
			}
			else if ("key_edit_call_type_2".equals(key)) {
				rate3 = (int) Math.round(Float.parseFloat(value) * 1000);
				ratePreferences[2].setSummary(rates[2]);
			}
			else if ("key_edit_call_type_3".equals(key)) {
				rate4 = (int) Math.round(Float.parseFloat(value) * 1000);
				ratePreferences[3].setSummary(rates[3]);
			}
			else if ("key_edit_call_type_4".equals(key)) {
				rate5 = (int) Math.round(Float.parseFloat(value) * 1000);
				ratePreferences[4].setSummary(rates[4]);
			}
			else if ("key_edit_call_type_5".equals(key)) {
				rate6 = (int) Math.round(Float.parseFloat(value) * 1000);
				ratePreferences[5].setSummary(rates[5]);
			}
			else if ("key_edit_call_type_6".equals(key)) {
				rate7 = (int) Math.round(Float.parseFloat(value) * 1000);
				ratePreferences[6].setSummary(rates[6]);
			}

			// False keeps the preference from storing the text; the fields hold the value until
			// onBackPressedHook saves it.
			return false;
		}
	};

	private Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			String key = preference.getKey();
			if ("key_ip_price".equals(key)) {
				Intent i = new Intent(ZCallRateSetting.this, ZIpRateSetting.class);
				ZCallRateSetting.this.startActivity(i);
			}
			return true;
		}
	};

	private View.OnClickListener importListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ZCallRateSetting.this);
			// Row 0 starts checked, but the listener runs only on a tap, so pressing OK without
			// tapping changes nothing.
			builder.setTitle("导入费率模板").setSingleChoiceItems(new String[] { "通用费率", "IP费率" }, 0,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							if (i == 0) {
								// This template sets only the first rate: 800 thousandths, which
								// is 0.8 yuan.
								rate1 = rateValues[0] = (int) Math.round(0.8f * 1000);
							}
							else if (i == 1) {
								// 300 thousandths, which is 0.3 yuan.
								rate1 = rateValues[0] = (int) Math.round(0.3f * 1000);
							}
							// All seven entries are refreshed, although only the first changed.
							for (int j = 0; j < rateTitleIds.length; j++) {
								ratePreferences[j].setDialogMessage("" + rateValues[j]);
								// Unlike formatRates, this shows the plain quotient, e.g. 800 as
								// 0.8, without the unit scaling for index 2.
								ratePreferences[j].setSummary(rateValues[j] / 1000.0f + "元");
							}
						}
					}).setNegativeButton(R.string.cancel, null).setPositiveButton(
					R.string.ok, dialogListener).show();
		}
	};

	/**
	 * The OK button does no extra work, because a tapped template has already been applied.
	 */
	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.call_rate_title);

		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);

		{
			Button button = new Button(this);
			button.setText("导入费率模板");
			// Id 1 lets the list container be placed above this button.
			button.setId(1);
			button.setOnClickListener(importListener);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layout.addView(button, p);
		}

		LinearLayout mainlayout = new LinearLayout(this);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		// PreferenceActivity shows its preferences in the ListView with this id, so they appear
		// here above the button.
		list.setId(android.R.id.list);
		list.setDrawSelectorOnTop(false);
		mainlayout.addView(list, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.ABOVE, 1);
		p1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layout.addView(mainlayout, p1);

		setContentView( layout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT) );

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
