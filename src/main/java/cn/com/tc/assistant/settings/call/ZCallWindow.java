/*
 * Builds a floating call strip whose text size follows the stored font setting. The strip lists
 * the city line, an optional extra line and, when positive, the remaining call minutes summed from
 * this month's usage record. The constructor loads the saved offsets, fills TYPE_PHONE window
 * parameters, then calls initLayout, which builds the views and attaches them through addView.
 * Dragging is enabled only when "call_clock_state" is not "true". A Timer started at the end of
 * the constructor runs CallWindowDismissTask once per second. dismiss saves the offsets through
 * saveLocal, detaches the layout and cancels that timer.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

import java.util.Timer;

/** 
* @ClassName: ZCallWindow 
* @Description: 通话摸态显示
 */
public class ZCallWindow {
	private View mView;
	private Timer timer;
	boolean touchDown = false;
	/**
	 * Window offsets in pixels. They are package-private, so classes in this package holding this
	 * object can read and update them before saveLocal persists them.
	 */
	int old_x;
	int old_y;
	WindowManager.LayoutParams mLayoutParams;
	WindowManager mWindowManager;
	private float density;
	LinearLayout layout;

	private TextView city,bander;
	private String citys,banders;
	private Context mContext;
	TelephonyManager tm;
	public int width;
	public int height;
	private int screen_height;
	private int screen_width;
	private SettingsStore2 pref;

	public ZCallWindow(Context context, String city, String band) {
		density = context.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		banders = band;
		citys = city;
		mContext = context;
		pref = SettingsStore2.getInstance();
		old_x = Integer.parseInt(pref.getString("setting_dialog_x",
				"-4"));
		old_y = Integer.parseInt(pref.getString("setting_dialog_y",
				"-177"));
		mWindowManager = (WindowManager) mContext.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		screen_height = mWindowManager.getDefaultDisplay().getHeight();
		screen_width = mWindowManager.getDefaultDisplay().getWidth();

		mLayoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE is a system window type. Android only lets an app add it with the overlay
		// (SYSTEM_ALERT_WINDOW) permission.
		mLayoutParams.type = android.view.WindowManager.LayoutParams.TYPE_PHONE;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.x = old_x;
		mLayoutParams.y = old_y;
		// initLayout must run after mLayoutParams is filled, because it attaches the layout with
		// those parameters.
		initLayout();
		tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		timer = new Timer();
		// The first run happens after 1000 ms, and later runs follow every 1000 ms. The task runs
		// on the Timer's own background thread, not the UI thread.
		timer.schedule(new CallWindowDismissTask(ZCallWindow.this), 1000, 1000);

	}

	/**
	 * 添加视图
	 */
	public void addView(View mView, boolean isMove) {
		this.mView = mView;
		mWindowManager.addView(mView, mLayoutParams);
		if (isMove) {
			mView.setOnTouchListener(new WindowTouchListener(ZCallWindow.this));
		}

	}

	/**
	 * 移除视图
	 */
	public void dismiss() {
		// Returns early when nothing is shown. After an early return, saveLocal is not called and
		// the timer is left as it is.
		if (layout == null || mWindowManager == null) {
			return;
		}
		saveLocal();
		// Any failure while removing the view is swallowed, but the finally block still clears
		// layout, so later calls return early instead of trying again.
		try {
			mWindowManager.removeView(layout);
		} catch (Exception e) {

		} finally {
			layout = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void initLayout() {
		// If a strip is already showing, dismiss runs first. That saves the offsets and also
		// cancels and clears the timer.
		if (layout != null) {
			dismiss();
		}
		layout = new LinearLayout(mContext);

		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundResource(R.drawable.call_dialog_background);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams params;
		ImageView iv = new ImageView(mContext);
		iv.setBackgroundResource(R.drawable.call_dialog_logo);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout body = new LinearLayout(mContext);

		body.setOrientation(LinearLayout.VERTICAL);
		body.setGravity(Gravity.CENTER_HORIZONTAL);
		body.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins((int) (8 * ZActBase.density), 0,
				(int) (8 * ZActBase.density), 0);
		layout.addView(body, params);
		city = new TextView(mContext);
		city.setText("瓦力提示" + "  " + citys);
		city.setSingleLine();
		city.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		city.setHorizontallyScrolling(true);
		city.setFocusableInTouchMode(true);
		city.setFocusable(true);
		// Maps the stored index to a text size in sp: "0" is 20, "1" is 22, "2" is 24, "3" is 26.
		// A missing or any other value keeps 22. For example, a stored "2" gives 24 sp for both
		// the city line and the minutes line; the extra line stays at a fixed 18.
		String fontSize = pref.getString("call_dialog_font_size");
		float size = 22;
		if ("0".equals(fontSize)) {
			size = 20;
		} else if ("1".equals(fontSize)) {
			size = 22;
		} else if ("2".equals(fontSize)) {
			size = 24;
		} else if ("3".equals(fontSize)) {
			size = 26;
		}
		city.setTextSize(size);
		city.setGravity(Gravity.CENTER);
		city.setTextColor(Color.WHITE);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins((int) (10 * ZActBase.density), 0,
				(int) (10 * ZActBase.density), 0);
		params.gravity = Gravity.CENTER_VERTICAL;
		body.addView(city, params);
		if (banders != null) {
			bander = new TextView(mContext);
			bander.setText(banders);
			bander.setTextSize(18);
			bander.setTextColor(Color.WHITE);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			body.addView(bander, params);
		}
		// A total of zero, including the zero returned after a failed lookup, leaves the minutes
		// line out entirely.
		int surplus = getCallRemMin();
		if (surplus > 0) {
			TextView activeInfoText = new TextView(mContext);
			activeInfoText.setTextColor(Color.WHITE);
			activeInfoText.setTextSize(size);
			activeInfoText.setGravity(Gravity.CENTER);
			activeInfoText.setText(
					"通话剩余" + surplus + "分钟");
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins((int) (0 * ZActBase.density), 0,
					(int) (0 * ZActBase.density), 0);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			body.addView(activeInfoText, params);
		}
		String clockOn = pref.getString("call_clock_state");
		// A "true" setting attaches the strip without a touch listener, so it stays where the
		// saved offsets put it.
		if ("true".equals(clockOn)) {
			addView(layout, false);
		} else {
			addView(layout, true);
		}
	}

	/**
	 * Reads the balance day (default "1"), fetches that month's call usage resources, and sums
	 * getRemain for only those with a positive getMax. For example, resources with max and remain
	 * of (100, 40), (0, 10) and (200, 150) give 40 + 150 = 190. Any exception on the way, such as
	 * an unparsable day, resets the total to 0.
	 */
	public static int getCallRemMin() {
		int monthCall = 0;
		try {
			int balanceDay = Integer.parseInt(SettingsStore2.getInstance().getString(
					"BALANCEDAY", "1"));
			UsageResource[] uResources = MonthlyUsageStore.getInstance()
					.getRecord(balanceDay).getCallUsage().getResources();
			if (uResources != null && uResources.length > 0) {
				for (int i = 0; i < uResources.length; i++) {
					UsageResource usageResource = uResources[i];
					if (usageResource.getMax() > 0) {
						monthCall += usageResource.getRemain();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			monthCall = 0;
		}
		return monthCall;
	}

	public void saveLocal() {
		// Uses the same keys the constructor reads, so the next strip opens where this one was
		// left.
		pref.putString("setting_dialog_x", "" + old_x);
		pref.putString("setting_dialog_y", "" + old_y);
		pref.commit();
	}
}
