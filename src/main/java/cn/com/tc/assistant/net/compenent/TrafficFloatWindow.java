/*
 * Keeps one process-wide overlay window that shows the remaining traffic allowance and can be
 * dragged around the screen. show must run first, because it builds the layout, the window manager
 * and the layout parameters that updatePosition, updateLayout and hide use. Moving and removing
 * the window happen only while the float_window_switch preference is true. The allowance text is
 * computed once, when the layout is first built.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tc.assistant.Zft_Application;

import unnamed.TrafficUtils;

public final class TrafficFloatWindow {

	/**
	 * This singleton is created lazily by getInstance.
	 */
	private static TrafficFloatWindow instance;
	private RelativeLayout floatLayout;
	/**
	 * It is package-visible so FloatWindowTouchListener can reset its gravity. The same object is
	 * passed to every addView and updateViewLayout call.
	 */
	WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;

	private TextView speedText;
	/**
	 * Zero means not yet measured; once set, it is reused for every later move.
	 */
	private int statusBarHeight;

	public static TrafficFloatWindow getInstance() {
		if (instance == null)
			instance = new TrafficFloatWindow();

		return instance;
	}

	public final void updatePosition(int x, int y, SharedPreferences sharedPreferences) {

		// the top of the visible display frame is the status bar height
		if (statusBarHeight == 0) {
			View rootView = floatLayout.getRootView();
			Rect frame = new Rect();
			rootView.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}

		layoutParams.x = x;
		// For example, a target y of 300 with a 50-pixel status bar gives layoutParams.y 250.
		layoutParams.y = y - statusBarHeight;

		updateLayout(sharedPreferences);
	}

	public final void updateLayout(SharedPreferences sharedPreferences) {
		boolean switchOn = sharedPreferences.getBoolean("float_window_switch", false);
		// With the switch off, x and y are still stored, but the window is not moved until a later
		// add or update.
		if (!switchOn) {
			return;
		}

		windowManager.updateViewLayout(floatLayout, layoutParams);
	}

	public final void show(SharedPreferences sharedPreferences, Context context) {
		// Later calls re-add the already built view with the current parameters, whatever the
		// switch says.
		if (floatLayout != null) {
			windowManager.addView(floatLayout, layoutParams);
		} else {
			floatLayout = new RelativeLayout(Zft_Application.getInstance().getBaseContext());
			floatLayout.setBackgroundResource(R.drawable.float_window_bg);
			float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
			long remaining = 0;
			String text = null;
			// A stored value of -1 means no limit has been set.
			long limit = sharedPreferences.getLong("traffic_up_limit", -1);
			// The remaining allowance is the limit minus today's traffic and the month's traffic.
			remaining = limit - (TrafficUtils.getTodayTraffic(context) + TrafficUtils.getMonthTraffic(context, sharedPreferences));

			if (limit == -1) {
				text = "未设置";
			} else {
				// An overspent allowance shows as zero rather than a negative figure.
				remaining = remaining > 0 ? remaining : 0;
				// 3,145,728 bytes shows as "3.00M". 512,000 shows as "500.00K". Exactly 1,048,576
				// takes the K branch and shows "1024.00K".
				if (remaining > 1048576) {
					text = String.format("%.2f", remaining / (1024d * 1024.0d)) + "M";
				} else {
					text = String.format("%.2f", remaining / 1024d) + "K";
				}
			}

			speedText = new TextView(Zft_Application.getInstance().getBaseContext());
			speedText.setTextColor(Color.YELLOW);
			// The bottom padding is 2dp, converted to pixels with the screen density.
			speedText.setPadding(0, 0, 0, (int) (2 * density));
			speedText.setTextSize(11);

			if (text != null) {
				speedText.setText(text);
			}

			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.CENTER_IN_PARENT);
			floatLayout.addView(speedText, rp);

			windowManager = (WindowManager) Zft_Application.getInstance().getBaseContext()
					.getSystemService(Context.WINDOW_SERVICE);

			// Initialize the layout parameters
			layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSPARENT);

			// top | left
			layoutParams.gravity = 51;

			boolean switchOn = sharedPreferences.getBoolean("float_window_switch", false);
			if (switchOn) {
				// floatLayout is now set, so this nested call takes the first branch and adds the
				// view. With the switch off, the view is built but not shown.
				show(sharedPreferences, context);
			}

			// The listener is attached only when the layout is first built, so later calls keep
			// this one.
			floatLayout.setOnTouchListener(new FloatWindowTouchListener(this, sharedPreferences, context));
		}
	}

	/**
	 * Lets callers refresh the displayed figure, which show sets only once. This is null before
	 * the first show.
	 */
	public final TextView getSpeedText() {
		return speedText;
	}

	public final void hide(SharedPreferences sharedPreferences) {
		// It removes the view only while the switch is true and the layout has been built.
		boolean switchOn = sharedPreferences.getBoolean("float_window_switch", false);
		if (!switchOn) {
			return;
		}

		if (floatLayout != null) {
			windowManager.removeView(floatLayout);
		}
	}
}
