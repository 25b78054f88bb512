/*
 * Lets the user choose a call filter and then installs it as the shared AppComponents instance.
 * buildLayout shows a title bar, a one-item bottom bar handled by FiltrationClickListener, and a
 * three-button ZBoldPowerBox whose middle label reflects the stored "CallType" code.
 * showMoneyRangeDialog creates the minimum and maximum boxes. applyFilter combines the stored call
 * type, the optional amount range and a fixed descending date sort into a new AppComponents, then
 * finishes with RESULT_OK. The back key triggers applyFilter.
 */
package cn.com.tc.assistant.settings.call;

import android.graphics.Color;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.OnChangedListener;
import cn.com.tc.assistant.compenents.ZBoldPowerBox;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZTitleBar;

import unnamed.AppComponents;
import unnamed.CallType;
import unnamed.Logger;
import unnamed.MoneyRange;
import unnamed.SettingsStore2;
import unnamed.SortOrder;
import unnamed.StatColumn;

/*
 * 拨打电话过滤控制
 */
public class ZCallFiltrationSetting extends ZActBase {

	/**
	 * Holds three buttons, indexed 0 to 2; buildLayout sets the label and colour of each.
	 */
	ZBoldPowerBox powerBox;
	String callTypeValue;
	/**
	 * minEdit and maxEdit are created only by showMoneyRangeDialog, so they stay null until that
	 * dialog has been opened; applyFilter checks for this.
	 */
	EditText minEdit;
	EditText maxEdit;

	private final int typeAll = 0;
	private final int typeLocal = 1;
	private final int typeLong = 2;

	/**
	 * When this is false, applyFilter marks the new AppComponents as ready.
	 */
	Boolean showAll = true;
	int selectedIndex = 0;

	SettingsStore2 filterConfig = SettingsStore2.getInstance();

	private View.OnClickListener bottomBarListener = new FiltrationClickListener(this);

	private OnChangedListener powerBoxListener = new FiltrationOptionListener(this);

	AlertDialog alertDialog;

	final void applyFilter() {
		// A new AppComponents becomes the shared instance only at the end, so an early return
		// keeps the previous filter.
		AppComponents sessionP = new AppComponents(this);

		if (!showAll) {
			Logger.info("开开开");
			sessionP.setReady(true);

		}
		String ct = filterConfig.getString("CallType");
		Logger.info("开开开" + filterConfig.getString("CallType"));
		// Codes "1" to "4" each pick a call type; "0", any other value or no stored value leaves
		// the session store unset.
		if ("1".equals(ct)) {
			sessionP.setSessionStore(CallType.localcall);
		} else if ("2".equals(ct)) {
			sessionP.setSessionStore(CallType.longcall);
		} else if ("3".equals(ct)) {
			sessionP.setSessionStore(CallType.roam);
		} else if ("4".equals(ct)) {
			sessionP.setSessionStore(CallType.receive);
		}

		MoneyRange range = new MoneyRange();
		if (minEdit != null && maxEdit != null) {
			String min = minEdit.getText().toString();
			String max = maxEdit.getText().toString();
			if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {

				// With both boxes filled, each number is multiplied by 1000, so 12 and 30 become
				// 12000 and 30000. The five-digit limit caps the input at 99999, which gives
				// 99999000 and stays inside int range.
				range.setMinMoney(Integer.valueOf(min) * 1000);
				range.setMaxMoney(Integer.valueOf(max) * 1000);
				sessionP.setNotifier(range);
			} else if ((!TextUtils.isEmpty(min) && TextUtils.isEmpty(max))
					|| (TextUtils.isEmpty(min) && !TextUtils.isEmpty(max))) {
				// If only one box is filled, a toast asks for the amounts and the method returns
				// without installing a filter or finishing. If both boxes are empty, no range is
				// set and the filter still applies.
				Toast.makeText(this, "请输最小金额或最大金额", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		// The sort order and sort column are the same on every call: descending by date.
		sessionP.setLogger(SortOrder.desceding);
		sessionP.setAdHolder(StatColumn.date);
		AppComponents.setInstance(sessionP);
		setResult(RESULT_OK, new Intent());
		finish();

	}

	// dialog for entering the minimum and maximum amount
	static void showMoneyRangeDialog(ZCallFiltrationSetting setting) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting);
		builder.setTitle(R.string.money_range_title);
		builder.setCancelable(true);
		LinearLayout layout = new LinearLayout(setting);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView label = new TextView(setting);
		label.setTextSize(18f);
		label.setTextColor(Color.WHITE);
		label.setText(R.string.money_range_label);
		LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and turned into pixels by multiplying by density.
		lpLabel.setMargins((int) (20 * density), (int) (10 * density), 0, 0);
		layout.addView(label, lpLabel);

		LinearLayout rangeLayout = new LinearLayout(setting);
		// Each call replaces the earlier pair of boxes, so applyFilter always reads the boxes from
		// the most recent dialog.
		setting.minEdit = new EditText(setting);
		// The boxes accept digits only, up to five characters, which keeps the integer parse in
		// applyFilter on plain numbers.
		setting.minEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		setting.minEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		LinearLayout.LayoutParams lpMin = new LinearLayout.LayoutParams(
				(int) (80 * density), LayoutParams.WRAP_CONTENT);
		rangeLayout.addView(setting.minEdit, lpMin);

		TextView dash = new TextView(setting);
		dash.setTextSize(16f);
		dash.setTextColor(Color.WHITE);
		dash.setText("—");
		rangeLayout.addView(dash, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		setting.maxEdit = new EditText(setting);
		setting.maxEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		setting.maxEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		LinearLayout.LayoutParams lpMax = new LinearLayout.LayoutParams(
				(int) (80 * density), LayoutParams.WRAP_CONTENT);
		rangeLayout.addView(setting.maxEdit, lpMax);

		TextView unit = new TextView(setting);
		unit.setTextSize(18f);
		unit.setTextColor(Color.WHITE);
		unit.setText(R.string.money_range_unit);
		LinearLayout.LayoutParams lpUnit = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpUnit.setMargins((int) (5 * density), 0, 0, 0);
		rangeLayout.addView(unit, lpUnit);

		LinearLayout.LayoutParams lpRange = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRange.setMargins((int) (20 * density), (int) (10 * density), 0, 10);
		layout.addView(rangeLayout, lpRange);

		builder.setView(layout);
		// FiltrationRangeConfirmListener handles confirmation; cancel only closes the dialog.
		builder.setPositiveButton(R.string.ok, new FiltrationRangeConfirmListener(setting));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	@Override
	public final void refresh() {
		super.refresh();
	}

	@Override
	protected final void buildLayout(boolean rotated) {
		super.buildLayout(false);

		ZTitleBar titleBar = new ZTitleBar(this, R.drawable.call_icon);
		headerLayout.addView(titleBar);
		ZBottomBar bottomBar = new ZBottomBar(this, 1, this.bottomBarListener);
		bottomBar.addItem(R.drawable.mobile_level,
				getResources().getString(R.string.filter_ok));
		this.footerLayout.addView(bottomBar);

		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundResource(R.drawable.widget_bg);

		LinearLayout.LayoutParams lpWW1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpWW1.setMargins((int) (10 * density), 0, (int) (10 * density),
				(int) (10 * density));
		contentLayout.addView(layout, lpWW1);

		powerBox = new ZBoldPowerBox(this, getResources().getStringArray(
				R.array.call_setting_items));
		powerBox.setListener(powerBoxListener);
		powerBox.setButtonText("(已关闭)", 0);

		// parseInt throws on a stored value that is not a number; numbers outside 1 to 4 keep the
		// show-all label.
		callTypeValue = filterConfig.getString("CallType", "0");// 拨打类型
		String text = "(显示全部)";
		int type = Integer.parseInt(callTypeValue);
		if (type == 0) {
			text = "(显示全部)";
		} else if (type == 1) {
			text = "(拨打本地)";
		} else if (type == 2) {
			text = "(拨打长途)";
		} else if (type == 3) {
			text = "(漫游接打)";
		} else if (type == 4) {
			text = "(本地接听)";
		}
		powerBox.setButtonText(text, 1);
		// Buttons 0 and 2 always start with the closed label, whatever was stored.
		powerBox.setButtonText("(已关闭)", 2);
		powerBox.setButtonState(R.color.detail_text, 0);
		powerBox.setButtonState(R.color.detail_text, 1);
		powerBox.setButtonState(R.color.detail_text, 2);

		LinearLayout.LayoutParams lpMW1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpMW1.setMargins((int) (10 * density), (int) (10 * density),
				(int) (10 * density), 0);
		layout.addView(powerBox, lpMW1);
	}

	@Override
	protected final void release() {
		super.release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The success toast is shown before applyFilter runs, so it also appears when
			// applyFilter returns early on a half-filled range.
			Toast.makeText(this, "已筛选成功", Toast.LENGTH_SHORT).show();
			applyFilter();
		}
		// False is returned for every key, and the base key handler is never called.
		return false;
	}

}
