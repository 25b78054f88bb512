/*
 * Shows the traffic-settings screen as eight rows: plan total, usage this month, an over-limit
 * reminder switch, day and month reminder thresholds, notification-bar and floating-window
 * switches, and clearing statistics. onCreate loads byte counts from the default SharedPreferences
 * into MB text fields, which SettingsAdapter renders. Clicking a value row opens a numeric dialog
 * whose confirm button goes to SettingsDialogListener. The save methods parse that dialog's
 * inputEdit, write bytes back to preferences and refresh the adapter, and some of them also start
 * NetWorkService with a "target" extra. Switch rows change through onItemSelected.
 */
package cn.com.tc.assistant.net.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tc.assistant.net.NetWorkService;
import cn.com.tc.assistant.net.compenent.IndexCallback;
import cn.com.tc.assistant.net.compenent.TrafficFloatWindow;

import com.flurry.android.FlurryAgent;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.SettingsStore2;
import unnamed.TrafficUtils;

public class ZActNetSettings extends Activity implements AdapterView.OnItemClickListener,IndexCallback {
	/**
	 * Display density, used to turn the 80 dp input width into pixels.
	 */
	private float density;
	private ListView listView;
	SettingsAdapter settingsAdapter;
	/**
	 * Replaced by every showInputDialog call, so the save methods read the field of the most
	 * recently shown dialog.
	 */
	EditText inputEdit;
	/**
	 * These text fields hold megabytes formatted to two decimals and are read by SettingsAdapter
	 * when it builds rows.
	 */
	String totalTrafficText;
	String usedTrafficText;
	boolean overRemind;
	String daySurplusText;
	String monthSurplusText;
	boolean notificationSwitch;
	boolean floatWindowSwitch;
	/**
	 * The eight titles fix the row count. onItemClick, onItemSelected and SettingsAdapter all use
	 * positions in this order.
	 */
	String itemTitles[]= {"流量总量","本月已用","超额提醒开关","日流量上限提醒值","月流量上限提醒值","通知栏进度条","桌面悬浮窗","清空统计数据"};
	/**
	 * Index 0 is the placeholder shown as the total when no limit is stored; SettingsAdapter and
	 * onItemClick compare totalTrafficText against it.
	 */
	String itemValues[] = {"未设置","20","20","","0","0"};
	Handler handler=new TrafficResetHandler(this);
	SharedPreferences prefs;

	/**
	 * 保存套餐总量，并按剩余天数重新计算日、月流量上限提醒值
	 */
	void saveTotalTraffic(DialogInterface dialog) {
		// Input is in MB. A value that is not numeric, or that parses to -1, gets an error toast
		// and the dialog stays open.
		String input = inputEdit.getText().toString();
		double value = TrafficUtils.parseDouble(input);
		if (TrafficUtils.isNumeric(input) && value != -1) {
			// Converts MB to bytes, so 100 becomes 104857600. A negative entry is clamped to 0
			// just below.
			long totalTraffic = (long) (value * 1024 * 1024);
			if (totalTraffic <= 0) {
				totalTraffic = 0;
			}
			totalTrafficText = String.format("%.2f", totalTraffic/1024.0/1024.0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("traffic_up_limit", totalTraffic);
			// Saving a total also turns the over-limit reminder on and sets both
			// notification-first flags back to true.
			overRemind = true;
			editor.putBoolean("over_remind1", overRemind);
			editor.putBoolean("month_notification_first", true);
			editor.putBoolean("day_notification_first", true);
			editor.commit();
			// Days remaining until the billing day stored as BALANCEDAY, which defaults to 1.
			int remainingDays = TrafficUtils.daysUntil(SettingsStore2.getInstance().getInt("BALANCEDAY", 1));
			// Usage so far is today's bytes plus the month's bytes, and the surplus below is never
			// less than 0.
			long usedTraffic = TrafficUtils.getTodayTraffic(this) + TrafficUtils.getMonthTraffic(this, prefs);
			long surplus = totalTraffic - (usedTraffic <= 0 ? 0 : usedTraffic);
			if (surplus <= 0) {
				surplus = 0;
			}
			// For a total of 100 MB, 30 MB used and 10 days left, the surplus is 70 MB and the day
			// threshold shows "7.00". The month threshold is reset to the whole total, not to the
			// surplus.
			daySurplusText = String.format("%.2f", (double) surplus / remainingDays / 1024.0 / 1024.0);
			monthSurplusText = String.format("%.2f", totalTraffic/1024.0/1024.0);
			settingsAdapter.notifyDataSetChanged();
			// This is the same day threshold in bytes (7340032 in that example), so the stored
			// value matches the text shown.
			long dayLimit = surplus / remainingDays;
			long daySurplus = dayLimit <= 0 ? 0 : dayLimit;
			long monthSurplus = totalTraffic <= 0 ? 0 : totalTraffic;
			SharedPreferences.Editor surplusEditor = prefs.edit();
			surplusEditor.putLong("traffic_day_surplus", daySurplus);
			surplusEditor.putLong("traffic_month_surplus", monthSurplus);
			surplusEditor.commit();
			FlurryAgent.logEvent("SN_totalNet");
			// Tells NetWorkService about the new total using target "mobile_tc"; the dialog is
			// dismissed only on this success path.
			Intent intent = new Intent(this, NetWorkService.class);
			intent.putExtra("target", "mobile_tc");
			startService(intent);
			dialog.dismiss();
		} else {
			Toast.makeText(this, "设置错误", Toast.LENGTH_LONG).show();
		}
	}

	private void showInputDialog(String titleString, String unit,final String okButtonString,final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams((int)(80 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
		inputEdit = new EditText(this);
		layout.addView(inputEdit,params);
		TextView unitText = new TextView(this); 
		unitText.setText("  " + unit);
		unitText.setTextSize(18);
		layout.addView(unitText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT));
		inputEdit.setSingleLine(true);
		inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		builder.setTitle(titleString);
		builder.setView(layout);
		InputFilter[] filters = {new InputFilter.LengthFilter(8)};
		inputEdit.setFilters(filters);
		
		final Timer timer = new Timer();
		final TimerTask toggleTask = new ToggleInputTask(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					toggleTask.run();
				} finally {
					timer.cancel();
				}
			}
		}, 1000);
		builder.setPositiveButton(okButtonString, new SettingsDialogListener(this, position));		
		builder.show();
	}

	/**
	 * 保存本月已用流量，并通知服务校正
	 */
	void saveUsedTraffic(DialogInterface dialog) {
		// Uses the same validation as saveTotalTraffic: non-numeric input or -1 gets an error
		// toast.
		String input = inputEdit.getText().toString();
		double value = TrafficUtils.parseDouble(input);
		if (TrafficUtils.isNumeric(input) && value != -1) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("month_notification_first", true);
			editor.putBoolean("day_notification_first", true);
			editor.commit();
			// The used amount is not written to preferences here. It goes to NetWorkService in
			// bytes as "custom1" with target "mobile_hs", so 20.5 MB is sent as 21495808.
			long usedTraffic = (long) (value * 1024 * 1024);
			usedTrafficText = String.format("%.2f", usedTraffic/1024.0/1024.0);
			settingsAdapter.notifyDataSetChanged();
			Intent intent = new Intent(this, NetWorkService.class);
			intent.putExtra("target", "mobile_hs");
			intent.putExtra("custom1", usedTraffic);
			startService(intent);
			dialog.dismiss();
		} else {
			Toast.makeText(this, "设置错误", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 保存日流量上限提醒值（仅在超额提醒开启时）
	 */
	void saveDaySurplus(DialogInterface dialog) {
		// Does nothing, not even a toast, while the over-limit reminder is off; onItemClick also
		// opens this dialog only when the reminder is on.
		if (prefs.getBoolean("over_remind1", false)) {
			SharedPreferences.Editor editor = prefs.edit();
			String input = inputEdit.getText().toString();
			double value = TrafficUtils.parseDouble(input);
			if (TrafficUtils.isNumeric(input) && value != -1) {
				// The raw input is shown as typed, so "5" appears as "5MB" until onCreate formats
				// the stored bytes as "5.00".
				daySurplusText = input;
				settingsAdapter.notifyDataSetChanged();
				// Stored in bytes, and the day notification-first flag is set back to true with
				// it.
				editor.putLong("traffic_day_surplus", (long) (value * 1024 * 1024));
				editor.putBoolean("day_notification_first", true);
				editor.commit();
			} else {
				Toast.makeText(this, "设置错误", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 保存月流量上限提醒值（仅在超额提醒开启时）
	 */
	void saveMonthSurplus(DialogInterface dialog) {
		// Mirrors saveDaySurplus, but for the month threshold and the month notification-first
		// flag.
		if (prefs.getBoolean("over_remind1", false)) {
			SharedPreferences.Editor editor = prefs.edit();
			String input = inputEdit.getText().toString();
			double value = TrafficUtils.parseDouble(input);
			if (TrafficUtils.isNumeric(input) && value != -1) {
				monthSurplusText = input;
				settingsAdapter.notifyDataSetChanged();
				editor.putLong("traffic_month_surplus", (long) (value * 1024 * 1024));
				editor.putBoolean("month_notification_first", true);
				editor.commit();
			} else {
				Toast.makeText(this, "设置错误", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * IndexCallback entry for switch rows 2, 5 and 6. Each case reads the current flag from
	 * preferences rather than from the field, flips it and commits it.
	 */
	@Override
	public void onItemSelected(int position){
		if (position == 2) {
			SharedPreferences.Editor editor = prefs.edit();
			if(prefs.getBoolean("over_remind1", false)){
				overRemind = false;
				editor.putBoolean("over_remind1", overRemind);
				editor.commit();
				settingsAdapter.notifyDataSetChanged();
			}else {
				// Turning the reminder on with no stored total only shows a hint, and the switch
				// still turns on.
				if(prefs.getLong("traffic_up_limit", -1) == -1){
					Toast.makeText(ZActNetSettings.this, "请先设置套餐总量流量", Toast.LENGTH_LONG).show();
				}
				overRemind = true;
				editor.putBoolean("over_remind1", overRemind);
				editor.commit();
				settingsAdapter.notifyDataSetChanged();
			}
		}else if (position == 5) {
			SharedPreferences.Editor editor = prefs.edit();
			if(prefs.getBoolean("notification_switch", false)){
				notificationSwitch = false;
				editor.putBoolean("notification_switch", notificationSwitch);
				editor.commit();
				// Turning the notification switch off also cancels any notification posted under
				// id 666.
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				mNotificationManager.cancel(666);
				settingsAdapter.notifyDataSetChanged();
			}else {
				notificationSwitch = true;
				editor.putBoolean("notification_switch", notificationSwitch);
				editor.commit();
				settingsAdapter.notifyDataSetChanged();
			}
		}else if(position == 6){
			// The floating-window row hides the window before committing false. When enabling, it
			// commits true before show and updateLayout receive prefs.
			floatWindowSwitch = prefs.getBoolean("float_window_switch", false);
			TrafficFloatWindow trafficFloatWindow =TrafficFloatWindow.getInstance();
			SharedPreferences.Editor editor = prefs.edit();
			if(floatWindowSwitch){
				floatWindowSwitch = false;
				trafficFloatWindow.hide(prefs);
				editor.putBoolean("float_window_switch", floatWindowSwitch);
				editor.commit();
			}else{
				floatWindowSwitch = true;
				editor.putBoolean("float_window_switch", floatWindowSwitch);
				editor.commit();
				trafficFloatWindow.show(prefs,this);
				trafficFloatWindow.updateLayout(prefs);
			}
		}
		
	}
	
	/**
	 * Preferences are read into the display fields before the adapter is created, because
	 * SettingsAdapter reads those fields when it first draws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A stored value of -1 means no total has been set, so the placeholder text is shown.
		long totalTraffic = prefs.getLong("traffic_up_limit", -1);
		if(totalTraffic == -1){
			totalTrafficText = itemValues[0];
		}else{
			totalTrafficText = String.format("%.2f", totalTraffic/1024.0/1024.0);
		}
		// Usage is today's bytes plus the month's bytes, so 5 MB plus 25 MB shows "30.00".
		usedTrafficText = String.format("%.2f", (TrafficUtils.getTodayTraffic(ZActNetSettings.this) + TrafficUtils.getMonthTraffic(ZActNetSettings.this,prefs))/1024.0/1024.0);
		overRemind = prefs.getBoolean("over_remind1", false);
		long dayTemp=prefs.getLong("traffic_day_surplus", 0);
		long monthTemp=prefs.getLong("traffic_month_surplus", 0);
		daySurplusText = String.format("%.2f", dayTemp/1024.0/1024.0);
		monthSurplusText = String.format("%.2f", monthTemp/1024.0/1024.0);
		notificationSwitch = prefs.getBoolean("notification_switch", false);
		floatWindowSwitch = prefs.getBoolean("float_window_switch", false);
		setTitle("流量设置");
		density = getApplicationContext().getResources().getDisplayMetrics().density;
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		

			listView = new ListView(this);
			LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(listView,listParams);
			settingsAdapter = new SettingsAdapter(this);
			listView.setAdapter(settingsAdapter);
			listView.setFadingEdgeLength(0);
			listView.setCacheColorHint(0);
			// Plain row clicks go to onItemClick. Rows 2, 5, 6 and 7 also get setListener in
			// SettingsAdapter, and the switch rows 2, 5 and 6 are handled through onItemSelected.
			listView.setOnItemClickListener(this);
		
	 	}

	/**
	 * Value rows 0, 1, 3 and 4 open the input dialog, with rows 3 and 4 opening it only while the
	 * over-limit reminder is on. Row 7 asks for confirmation before clearing, and other positions
	 * do nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View view, final int position,long id) {
		if(position == 0){
			String unit = "MB";				
			if(itemValues[0].equals(totalTrafficText))
				unit = "";
			showInputDialog("设置套餐总量", "MB", "确定", position);
		}else if(position == 1){
			showInputDialog("设置本月已用", "MB", "确定", position);
		}else if(position == 3){
			if (prefs.getBoolean("over_remind1", false)) {
				showInputDialog("请设置", "MB", "确定", position);
			}
		}else if(position == 4){
			if (prefs.getBoolean("over_remind1", false)) {
				showInputDialog("请设置", "MB", "确定", position);
			}
		}else if(position == 7){
			// Confirm goes to ClearTrafficConfirmListener and cancel goes to
			// SettingsCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("数据清空");
			builder.setMessage("将为您清空全部统计数据，重新进行统计，是否确认？" );
			builder.setPositiveButton("确定", new ClearTrafficConfirmListener(this));
			builder.setNegativeButton("取消", new SettingsCancelListener(this));
			builder.show();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The Flurry session is opened in onStart and closed in onStop, so it matches the activity's
	 * visible lifetime.
	 */
	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}
	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
