/*
 * Shows and edits two SMS prices kept in the shared QuotaConfig. beforeCreate loads them into
 * inPrice and outPrice, or 100 each when no config exists. createScreen shows them as two
 * edit-text preferences that share one change listener. The back-press hook writes the current
 * values into the config and stores it in ZftDataBuffer.
 */
package cn.com.tc.assistant.settings.sms;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.service.ZftDataBuffer;
import com.service.boss.QuotaConfig;

import unnamed.EditTextUtil;
import unnamed.SettingsStore2;

public class ZSmsPriceSetting extends ZBasePreferenceActivity {
	private ZftDataBuffer dataBuffer;
	private QuotaConfig feeInfo;
	private SettingsStore2 settings;
	/**
	 * Divided by 1000 for display, so 100 shows as "0.1元".
	 */
	int inPrice;
	int outPrice;
	/**
	 * One listener serves both price entries, which differ by key: fee_sms_in_setting and
	 * fee_sms_out_setting.
	 */
	private Preference.OnPreferenceChangeListener priceChangeListener= new PriceChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.fee_me_mobile_nav);
	}

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		settings = SettingsStore2.getInstance();
		dataBuffer = ZftDataBuffer.getInstance();
		this.feeInfo = this.dataBuffer.getQuotaConfig();
		// With no stored config, a fresh QuotaConfig is made and both prices start at 100, so
		// feeInfo is non-null when the back-press hook writes to it.
		if (this.feeInfo != null) {
			this.inPrice=(this.feeInfo.getMaxFree());
			this.outPrice = (this.feeInfo.getMaxLimit());
		} else {
			this.feeInfo = new QuotaConfig();
			this.inPrice=(100);
			this.outPrice=(100);
		}
	}

	@Override
	protected final void createScreen() {
		super.createScreen();
		EditTextPreference login = new EditTextPreference(this);
		login.setTitle(R.string.fee_me_sms_in);
		login.setKey("fee_sms_in_setting");
		// The summary is set only here: 100 / 1000.0F gives "0.1元".
		login.setSummary(this.inPrice / 1000.0F + "元");
		login.setDialogTitle(getResources()
				.getString(R.string.fee_me_sms_in).toString() + "(元)");
		// Both entries pass true to EditTextUtil.restrictInput for their dialog fields.
		EditTextUtil.restrictInput(login.getEditText(), true);
		login.setPositiveButtonText(R.string.btn_ok);
		login.setOnPreferenceChangeListener(priceChangeListener);
		this.preferenceScreen.addPreference(login);

		login = new EditTextPreference(this);
		login.setTitle(R.string.fee_me_sms_out);
		login.setKey("fee_sms_out_setting");
		login.setSummary(this.outPrice / 1000.0F + "元");
		login.setDialogTitle(getResources().getString(R.string.fee_me_sms_out)
				.toString()+ "(元)");
		EditTextUtil.restrictInput(login.getEditText(), true);

		login.setPositiveButtonText(R.string.btn_ok);
		login.setOnPreferenceChangeListener(priceChangeListener);
		this.preferenceScreen.addPreference(login);
	}

	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		// inPrice goes to setMaxFree and outPrice to setMaxLimit, the same pairing used when
		// loading. The config reaches the buffer only on back press.
		this.feeInfo.setMaxFree(inPrice);
		this.feeInfo.setMaxLimit(outPrice);
		this.dataBuffer.setQuotaConfig(this.feeInfo);
	}
}
