/*
 * Edits the discounted call period: an on/off switch, start and end times, weekdays that are
 * discounted all day, a legal-holiday flag, and three per-minute prices. beforeCreate loads the
 * SubscriptionSettings from ZftDataBuffer, or makes a new one, into fields. createScreen builds
 * the preferences from those fields, and afterCreate makes the time, weekday and price preferences
 * depend on the switch. Listener objects built with this activity handle clicks, times and price
 * edits. onBackPressedHook writes everything back, copying one value into several config fields,
 * and saves the holiday flag to SettingsStore2.
 */
package cn.com.tc.assistant.settings.call;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.service.ZftDataBuffer;
import com.service.boss.ChargeUnit;
import com.service.boss.SubscriptionSettings;

import java.util.Calendar;

import unnamed.EditTextUtil;
import unnamed.SettingsStore2;

public class ZCallGracePeriod extends ZBasePreferenceActivity {
	/**
	 * Ids passed to onCreateDialog. They are final and constant, so they can be used as switch
	 * labels there.
	 */
	private final int dialogStartId = 1;
	private final int dialogEndId = 2;

	private static final String[] WEEKDAYS = { "周一", "周二", "周三", "周四",
			"周五", "周六", "周日" };

	/**
	 * Three price rows with keys key_call_type_0 to key_call_type_2; formatPrices gives their
	 * summaries by the same index.
	 */
	private static final String[] PRICE_TITLES = { "拨打本地价格", "本地接听价格",
			"拨打国内长途" };

	private ZftDataBuffer dataBuffer;
	private SettingsStore2 settings;

	private PreferenceScreen allDayScreen;

	private Preference beginTimePreference;
	private Preference endTimePreference;
	private CheckBoxPreference holidayPreference;
	private CheckBoxPreference favSwitchPreference;
	/**
	 * Not used anywhere in this class.
	 */
	Preference fallbackPreference;

	private String beginTimeText;
	private String endTimeText;

	private TimePickerDialog timePicker;

	/**
	 * Period bounds in hour and minute; onBackPressedHook saves them and formats them as "HH:mm".
	 */
	byte beginHour;
	byte beginMinute;
	byte endHour;
	byte endMinute;

	/**
	 * Prices as they are saved on back. Summaries are built from discountAmounts instead, which
	 * beforeCreate fills with the same values.
	 */
	int discountAmount0;
	int discountAmount1;
	int discountAmount2;
	int discountAmount3;

	private SubscriptionSettings callConfig;

	private boolean favEnabled;

	ChargeUnit chargeUnit;

	/**
	 * Bit i stands for WEEKDAYS[i], so Monday is 1 and Sunday is 64.
	 */
	private byte allDayMask;

	private int[] discountAmounts = { 0, 0, 0, 0 };

	/**
	 * Keeps true when no saved config exists, because only the loading branch of beforeCreate sets
	 * it.
	 */
	private boolean favWholeDay = true;

	/**
	 * 修改优惠价格
	 */
    private Preference.OnPreferenceChangeListener priceChangeListener = new GracePeriodPriceListener(this);

	/**
	 * 修改开始结束时间
	 */
    private Preference.OnPreferenceClickListener timeClickListener = new GracePeriodClickListener(this);

	/**
	 * 开始时间选择
	 */
    private TimePickerDialog.OnTimeSetListener beginTimeSetListener = new GracePeriodTimeListener(this);

	/**
	 * 结束时间选择
	 */
    private TimePickerDialog.OnTimeSetListener endTimeSetListener = new GracePeriodTimeSetListener(this);

	// 如果有数据，获得数据
	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		settings = SettingsStore2.getInstance();

		/**
		 * 初始化数据
		 */
		dataBuffer = ZftDataBuffer.getInstance();
		callConfig = dataBuffer.getCallConfig();
		if (null != callConfig) {

			// Falls back to per-minute charging when the saved config has no unit.
			chargeUnit = null != callConfig.getChargeUnit() ? callConfig
					.getChargeUnit() : ChargeUnit.E1Minute;

			this.favWholeDay = callConfig.isFavWholeDay();

			this.favEnabled = callConfig.isEnabled();

			// Negative stored values are stored as 0 here; the same applies to the other times,
			// the mask and the prices below.
			this.beginHour = callConfig.getBeginHour() > 0 ? callConfig.getBeginHour()
					: 0;

			this.beginMinute = callConfig.getBeginMinute() > 0 ? callConfig.getBeginMinute()
					: 0;

			this.endHour = callConfig.getEndHour() > 0 ? callConfig.getEndHour()
					: 0;

			this.endMinute = callConfig.getEndMinute() > 0 ? callConfig
					.getEndMinute() : 0;

			// Byte values work with %02d, so hour 9 and minute 5 give "09:05".
			beginTimeText = String
					.format("%02d:%02d", beginHour, beginMinute);

			endTimeText = String.format("%02d:%02d", endHour, endMinute);

			this.allDayMask = callConfig.getAllDayMask() > 0 ? callConfig
					.getAllDayMask() : 0;

			// A new array is made so that the field's all-zero default is replaced by the loaded
			// prices.
			discountAmounts = new int[4];
			discountAmounts[0] = discountAmount0 = callConfig.getDiscountAmount0() > 0 ? callConfig
					.getDiscountAmount0() : 0;

			discountAmounts[1] = discountAmount1 = callConfig.getDiscountAmount1() > 0 ? callConfig
					.getDiscountAmount1() : 0;

			discountAmounts[2] = discountAmount2 = callConfig.getDiscountAmount2() > 0 ? callConfig
					.getDiscountAmount2() : 0;

			discountAmounts[3] = discountAmount3 = callConfig.getDiscountAmount3() > 0 ? callConfig
					.getDiscountAmount3() : 0;

		} else {
			// 创建数据
			callConfig = new SubscriptionSettings();
			chargeUnit = ChargeUnit.E1Minute;

			this.favEnabled = false;

			beginHour = 0;
			beginMinute = 0;
			endHour = 0;
			endMinute = 0;

			beginTimeText = String
					.format("%02d:%02d", beginHour, beginMinute);

			endTimeText = String.format("%02d:%02d", endHour, endMinute);

			allDayMask = 0;

			discountAmount0 = 0;
			discountAmount1 = 0;
			discountAmount2 = 0;
			discountAmount3 = 0;

		}
	}

	/**
	 * 返回保存数据
	 */
	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		// The single switch state sets three config flags: enabled, roaming and auto-renew.
		callConfig.setEnabled(favSwitchPreference.isChecked());

		callConfig.setRoaming(favSwitchPreference.isChecked());

		callConfig.setAutoRenew(favSwitchPreference.isChecked());

		callConfig.setBeginHour(beginHour);
		callConfig.setBeginMinute(beginMinute);
		callConfig.setEndHour(endHour);
		callConfig.setEndMinute(endMinute);

		// The same start and end times are written into both the plain and the Fav time fields.
		callConfig.setFavBeginHour(beginHour);
		callConfig.setFavBeginMinute(beginMinute);
		callConfig.setFavEndHour(endHour);
		callConfig.setFavEndMinute(endMinute);

		byte tempMask = 0;
		// Rebuilds the mask from the seven weekday boxes. For example, Monday (bit 0) and Sunday
		// (bit 6) checked give 1 + 64 = 65, which fits in a byte.
		for (int i = 0; i < 7; i++) {

			CheckBoxPreference tempCheckBoxPreference = (CheckBoxPreference) allDayScreen
					.findPreference("allday_key_" + i);
			if (tempCheckBoxPreference.isChecked()) {

				tempMask += (1 << i);
			}
		}

		// One weekday mask is copied into all five day-mask fields.
		callConfig.setAllDayMask(tempMask);

		callConfig.setFavDayMask(tempMask);

		callConfig.setCallDayMask(tempMask);

		callConfig.setAnswerDayMask(tempMask);

		callConfig.setTollDayMask(tempMask);

		// Each price is written to two free-period rates, except discountAmount3, which goes only
		// to the bonus units.
		callConfig.setCallQuota(discountAmount0);

		callConfig.setDataQuota(discountAmount0);

		callConfig.setSmsQuota(discountAmount1);

		callConfig.setVoiceQuota(discountAmount1);

		callConfig.setBonusQuota(discountAmount2);

		callConfig.setRoamingQuota(discountAmount2);

		// Only discountAmount3 goes to bonus units, and no price preference is built for it here.
		callConfig.setBonusUnits(discountAmount3);

		callConfig.setBillingUnit(chargeUnit);

		callConfig.setPromoFlag(favWholeDay);

		dataBuffer.saveSettings(callConfig);
		// The holiday flag is stored in SettingsStore2, not in the config. The commit makes the
		// put take effect.
		settings.put("key_fav_holiday", String.valueOf(holidayPreference.isChecked()));
		settings.commit();
	}

	@Override
	protected final void createScreen() {
		// The order matters: allDayScreen and its checkboxes must exist before applyAllDayChecks
		// looks them up by key.
		super.createScreen();

		// 开启优惠时段
		favSwitchPreference = new CheckBoxPreference(this);
		favSwitchPreference.setTitle("开启优惠时段");
		favSwitchPreference.setSummaryOff(R.string.disable);
		favSwitchPreference.setSummaryOn(R.string.enable);
		favSwitchPreference.setKey("call_fav_setting_onoff");
		if (favEnabled)

		{
			favSwitchPreference.setChecked(true);
		} else {
			favSwitchPreference.setChecked(false);
		}
		// Later preferences refer to this key through setDependency in afterCreate.
		preferenceScreen.addPreference(favSwitchPreference);

		// 起始时间
		beginTimePreference = new Preference(this);
		beginTimePreference.setTitle("起始时间");
		beginTimePreference.setKey("KEY_FAV_TIME_BEGIN");
		beginTimePreference.setOnPreferenceClickListener(timeClickListener);

		beginTimePreference.setSummary(beginTimeText);
		preferenceScreen.addPreference(beginTimePreference);

		// 结束时间
		endTimePreference = new Preference(this);
		endTimePreference.setTitle("结束时间");
		endTimePreference.setKey("key_fav_time_end");
		endTimePreference.setOnPreferenceClickListener(timeClickListener);
		endTimePreference.setSummary(endTimeText);
		preferenceScreen.addPreference(endTimePreference);

		// 全天优惠设定
		allDayScreen = getPreferenceManager().createPreferenceScreen(this);
		allDayScreen.setTitle("全天优惠设定");
		allDayScreen.setKey("discount_period_allday_setting");
		preferenceScreen.addPreference(allDayScreen);

		addAllDayPreferences();
		applyAllDayChecks(allDayMask);

		// 假日
		holidayPreference = new CheckBoxPreference(this);
		holidayPreference.setTitle("法定假日");
		holidayPreference.setSummaryOff(R.string.disable);
		holidayPreference.setSummaryOn(R.string.enable);
		holidayPreference.setKey("key_fav_holiday");
		// The holiday box starts unchecked unless the stored value is exactly "true".
		if (("true").equals(settings.get("key_fav_holiday", "false"))) {
			holidayPreference.setChecked(true);
		} else {
			holidayPreference.setChecked(false);
		}
		preferenceScreen.addPreference(holidayPreference);

		EditTextPreference[] prices = new EditTextPreference[PRICE_TITLES.length];

		// Only the first three summaries are read, one for each PRICE_TITLES entry.
		final String[] priceSummaryTexts = formatPrices();
		for (int i = 0; i < PRICE_TITLES.length; ++i) {
			prices[i] = new EditTextPreference(this);
			prices[i].setTitle(PRICE_TITLES[i]);
			prices[i].setKey("key_call_type_" + i);

			prices[i].setSummary(priceSummaryTexts[i]);

			prices[i].setDialogTitle(PRICE_TITLES[i] + "(元/分钟)");
			// Prices are entered in yuan per minute, and the summaries show amounts divided by
			// 1000.
			EditTextUtil.restrictInput(prices[i].getEditText(), true);
			prices[i].setPositiveButtonText(R.string.ok);

			prices[i].setOnPreferenceChangeListener(priceChangeListener);
			preferenceScreen.addPreference(prices[i]);
		}
	}

	/**
	 * Only checks boxes and never clears them; this works because the boxes are new and unchecked
	 * when createScreen calls it.
	 */
	private void applyAllDayChecks(byte mask) {
		for (int i = 0; i < WEEKDAYS.length; i++) {
			CheckBoxPreference tempCheckBoxPreference = (CheckBoxPreference) allDayScreen
					.findPreference("allday_key_" + i);

			// For i = 3 (周四) the bit is 8. With mask 0x0C, 8 & 12 = 8 > 0, so 周四 is checked; bit 6
			// (64) is still positive as a byte.
			byte weekByte = 1;
			weekByte = (byte) (weekByte << i);
			weekByte = (byte) (weekByte & mask);
			if (weekByte > 0) {
				tempCheckBoxPreference.setChecked(true);
			}
		}
	}

	/**
	 * Keys allday_key_0 to allday_key_6 follow the WEEKDAYS order, which both the mask rebuild and
	 * applyAllDayChecks depend on.
	 */
	private void addAllDayPreferences() {
		for (int i = 0, size = WEEKDAYS.length; i < size; ++i) {
			CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);

			checkBoxPreference.setTitle(WEEKDAYS[i]);
			checkBoxPreference.setKey("allday_key_" + i);
			allDayScreen.addPreference(checkBoxPreference);
		}
	}

	private String[] formatPrices() {

		// Sized 7 but filled only up to the length of discountAmounts, so the remaining entries
		// stay null.
		String[] priceSummaryTexts = new String[7];

		for (int i = 0; i < discountAmounts.length; ++i) {
			if (i != 2) {
				// Stored amounts are thousandths of a yuan: 1500 shows as "1.50元".
				priceSummaryTexts[i] = String.format("%.2f", discountAmounts[i]
						/ 1000f)
						+ "元";
			} else {

				// Index 2 depends on the charge unit. With 6-second units it is multiplied by 10
				// first, so 150 becomes 1.50元. Any other unit leaves this entry null.
				if (chargeUnit == ChargeUnit.E6Second) {
					priceSummaryTexts[i] = String.format("%.2f",
							(discountAmounts[i] * 10) / 1000f)
							+ "元";
				} else if (chargeUnit == ChargeUnit.E1Minute) {
					priceSummaryTexts[i] = String.format("%.2f",
							(discountAmounts[i]) / 1000f)
							+ "元";

				}
			}
		}
		return priceSummaryTexts;
	}

	@Override
	protected final void afterCreate() {

		super.afterCreate();
		// Every lookup here relies on the keys added in createScreen, so this must run after it.
		// Dependents are disabled while call_fav_setting_onoff is unchecked; the holiday box stays
		// independent.
		final Preference p1 = this.getPreferenceScreen().findPreference(
				"KEY_FAV_TIME_BEGIN");
		p1.setDependency("call_fav_setting_onoff");

		final Preference p2 = this.getPreferenceScreen().findPreference(
				"key_fav_time_end");
		p2.setDependency("call_fav_setting_onoff");

		final Preference p3 = this.getPreferenceScreen().findPreference(
				"discount_period_allday_setting");
		p3.setDependency("call_fav_setting_onoff");

		for (int i = 0; i < PRICE_TITLES.length; ++i) {

			final Preference p4 = this.getPreferenceScreen().findPreference(
					"key_call_type_" + i);

			p4.setDependency("call_fav_setting_onoff");

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle(R.string.menu_free_resource_setting);

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog d = null;

		// Both pickers open at the current time in 12-hour mode, not at the saved start or end
		// time.
		final Calendar calendar = Calendar.getInstance();
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		switch (id) {
		case dialogStartId:

			timePicker = new TimePickerDialog(this, beginTimeSetListener,
					hour, minute, false);
			d = timePicker;
			break;

		case dialogEndId:
			timePicker = new TimePickerDialog(this, endTimeSetListener, hour,
					minute, false);
			d = timePicker;
			break;

		}
		// Unknown ids fall through to the default dialog handling.
		return d != null ? d : super.onCreateDialog(id);
	}
}
