/*
 * Builds a floating strip showing a prefixed city line and an optional extra line, and attaches it
 * to the WindowManager while the constructor is still running. The constructor reads the last x
 * and y offsets from the SettingsStore2 instance and uses them as the window offsets. It hands the
 * attached view to a DragTouchListener built with this object. dismiss writes oldX and oldY back
 * under the same keys and detaches the view, so the position stored is whatever those two fields
 * hold at that moment.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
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

import unnamed.SettingsStore2;

public final class CallReminderWindow {
   
	private View rootView;
    /**
     * These fields are package-private, so other classes in this package, such as the touch
     * listener given this object, can reach them without accessors.
     */
    boolean touchDown = false;
    /**
     * Window x offset in pixels. It is loaded from "setting_dialog_x" and written back under the
     * same key by dismiss.
     */
    int oldX;
    int oldY;
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    private float density;
    private LinearLayout rootLayout;

    private TextView cityView,bandView;
    private String cityName,extraText ;
    private Context context;
    private SettingsStore2 prefs;
    private int screenHeight;
    private int screenWidth;

    @SuppressWarnings("deprecation")
	public CallReminderWindow(Context context, String city, String band) {
        density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        extraText = band ;
        cityName = city;
        this.context = context;
        prefs = SettingsStore2.getInstance();
        // Offsets are stored as strings, so they are parsed here. If no value is stored, the
        // defaults -4 and -177 are used. A stored value that is not a whole number makes parseInt
        // throw NumberFormatException, and the constructor fails before any view is attached.
        oldX = Integer.parseInt(prefs.getString("setting_dialog_x", "-4"));
        oldY = Integer.parseInt(prefs.getString("setting_dialog_y", "-177"));
        // This window manager comes from the passed Context itself, while ZCallWindow takes its
        // window manager from the application context.
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = android.view.WindowManager.LayoutParams.TYPE_APPLICATION;
		// FLAG_NOT_FOCUSABLE keeps key input away from the strip. FLAG_NOT_TOUCH_MODAL lets
		// touches outside its bounds pass to the windows behind it.
		layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = oldX;
        layoutParams.y = oldY;

        if (rootLayout != null) {
            dismiss();
        }
        rootLayout = new LinearLayout(this.context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL) ;
        rootLayout.setGravity(Gravity.CENTER_VERTICAL) ;
        rootLayout.setBackgroundResource(R.drawable.call_dialog_background);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params;
        ImageView imageView = new ImageView(this.context);
        imageView.setBackgroundResource(R.drawable.call_dialog_logo);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout body = new LinearLayout(this.context);
        body.setOrientation(LinearLayout.VERTICAL) ;
        body.setGravity(Gravity.CENTER_HORIZONTAL) ;
        body.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted with ZActBase.density rather than the local
        // density field. For example, at density 2.0, 8 dp becomes 16 px on each side.
        params.setMargins((int) (8 * ZActBase.density), 0,
                (int) (8 * ZActBase.density), 0);
        rootLayout.addView(body, params);
        cityView = new TextView(this.context);
        // String concatenation turns a null city into the text "null" instead of failing.
        cityView.setText("瓦力提示" + "  " + cityName);
        cityView.setSingleLine();
        // The marquee ellipsis only scrolls on a single-line, horizontally scrolling view that can
        // take focus, which is why the next three calls follow.
        cityView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cityView.setHorizontallyScrolling(true);
        cityView.setFocusableInTouchMode(true);
        cityView.setFocusable(true);
        cityView.setTextSize(16);
        cityView.setGravity(Gravity.CENTER);
        cityView.setTextColor(Color.BLACK);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (0 * ZActBase.density), 0,
                (int) (0 * ZActBase.density), 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        body.addView(cityView, params);
        // The extra line is added only for a non-null band. An empty string still adds an empty
        // view.
        if (extraText != null) {
            bandView = new TextView(this.context);
            bandView.setText(this.extraText);
            bandView.setTextSize(16);
            bandView.setTextColor(Color.WHITE);
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            body.addView(bandView, params);
        }
        TextView accountRemainingTalkTime = new TextView(this.context);
        accountRemainingTalkTime.setTextColor(Color.WHITE);
        accountRemainingTalkTime.setTextSize(16);
        accountRemainingTalkTime.setGravity(Gravity.CENTER);
        accountRemainingTalkTime.setText("账户通话剩余XX分钟");
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (0 * ZActBase.density), 0, (int) (0 * ZActBase.density), 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        rootView = rootLayout;
        // The view is attached before its touch listener is set. Both happen inside the
        // constructor, so the strip is visible as soon as construction returns.
        windowManager.addView(rootView, layoutParams);
        rootView.setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * Returns early once rootLayout is null, so a second call neither rewrites the settings nor
     * removes the view again. The position is committed before the view is removed.
     */
    public final void dismiss() {
        if (rootLayout == null || windowManager == null) {
            return;
        }
        // Concatenating with "" gives the decimal text that the constructor's parseInt reads back
        // on the next show.
        this.prefs.putString("setting_dialog_x", this.oldX + "");
        this.prefs.putString("setting_dialog_y", this.oldY + "");
        this.prefs.commit();
        this.windowManager.removeView(rootLayout);
        rootLayout = null;
    }
}
