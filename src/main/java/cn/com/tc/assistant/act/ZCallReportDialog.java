/*
 * Reports a finished call as a single toast and then closes at once, so no lasting screen is
 * shown. If the call_report_power setting is not "true", it closes without a toast. Duration,
 * cost, number type and call type come from the launching intent, and remaining package minutes
 * come from ZCallWindow; together they choose the toast text.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.call.ZCallWindow;

import com.service.ZftDataBuffer;

import unnamed.MoneyFormatter;
import unnamed.SettingsStore2;

public class ZCallReportDialog extends ZActBase implements ViewSwitcher.ViewFactory {

	private int remainingMinutes;
	private long duration;
	private long money;
	private int callType;
	private int numberType;
	/**
	 * Names for call types 0 to 5, in order.
	 */
	private final String[] callTypeNames = { "被叫", "本地拨打", "长途拨打", "IP电话", "漫游接听",
			"漫游拨打" };

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		// With the default "true", the report is shown unless the setting is stored with another
		// value.
		boolean bool = SettingsStore2.getInstance().get("call_report_power", "true").equals("true");
		if (bool) {
			Intent intent = getIntent();
			// Missing extras give duration 0, money -1, number type 0 and call type -1.
			duration = intent.getLongExtra("com.service.phone.During", 0);
			money = intent.getLongExtra("com.service.phone.Money", -1);
			numberType = intent.getIntExtra("com.service.phone.NumberType", 0);
			callType = intent.getIntExtra("com.service.phone.CallType", -1);
			remainingMinutes = ZCallWindow.getCallRemMin();
			LinearLayout layout = new LinearLayout(this);
			layout.setBackgroundResource(R.drawable.menu_normal_bg);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView t = new TextView(this);
			t.setGravity(Gravity.CENTER);
			t.setTextColor(Color.WHITE);
			t.setTextSize(18);

			// Rounds seconds up to whole minutes: 61 s gives 60 / 60 + 1 = 2 and 60 s gives 1. A
			// duration of 0 gives -1 / 60 + 1 = 1, because integer division truncates toward zero.
			int minutes = (int) ((duration - 1) / 60 + 1);
			System.out.println("remine==" + remainingMinutes);
			// The toast text has three branches. Minutes left with no positive cost: free for
			// number type 7 or 5001, a cost estimate for 5002, otherwise minutes deducted and
			// left, but call type 0 shows free unless the type is 5002. A non-negative cost with
			// no minutes left: duration only when there is no plan, free when money is 0,
			// otherwise an estimate. Any other case is keyed on 5002 or 5001. Example: 90 s, money
			// 0, 30 left, call type 1, number type 0 gives 2 deducted and 30 left.
			System.out.println("money==" + money);
			// Summary of the finished call: duration, package minutes used or estimated cost
			Toast
					.makeText(
							this,
							(remainingMinutes > 0 && money <= 0)
									? (numberType == 7 ? "本次通话免费"
											: callType != 0 ? (numberType == 5002 ? "通话已结束,时长"
													+ minutes + "分钟,费用预估"
													+ MoneyFormatter.format(money, 0, 3)
													: numberType == 5001 ? "本次通话免费"
															: "通话已结束,套餐扣减" + minutes
																	+ "分钟,还剩"
																	+ remainingMinutes
																	+ "分钟")
													: (numberType == 5002 && callType == 0) ? "通话已结束,时长"
															+ minutes
															+ "分钟,费用预估"
															+ MoneyFormatter.format(money, 0, 3)
															: "本次通话免费")
									: (money >= 0 && remainingMinutes <= 0)
											? (ZftDataBuffer.getInstance().getPlan() == null ? "通话已结束,时长"
													+ minutes + "分钟"
													: (callType == 0 && numberType == 5002) ? "通话已结束,时长"
															+ minutes + "分钟," + "费用预估"
															+ MoneyFormatter.format(money, 0, 3)
															: money == 0 ? "本次通话免费"
																	: "通话已结束,时长" + minutes + "分钟," + "费用预估"
																			+ MoneyFormatter.format(money, 0, 3))
											: (numberType == 5002 ? "通话已结束,时长"
													+ minutes
													+ "分钟,费用预估"
													+ MoneyFormatter.format(money, 0, 3)
													: numberType == 5001 ? "本次通话免费"
															: "通话已结束,时长" + minutes + "分钟"), 1)
					.show();
			// finish() follows show() directly; the toast is given duration 1, the long length.
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Returns true for every key, so all keys are consumed; only Back does anything, closing the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	int selectedIndex = 0;

	Handler handler = new ReportDialogHandler(this);

	private View.OnClickListener clickListener = new CloseDialogClickListener(this);

	long lastUpdateTime;

	private Thread worker = new Thread(new CountdownRunnable(this));

	/**
	 * Supplies each ViewSwitcher view as a text view aligned left and bottom at size 20.
	 */
	@Override
	public View makeView() {
		final TextView info = new TextView(this);
		info.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		info.setTextSize(20);
		return info;
	}
}
