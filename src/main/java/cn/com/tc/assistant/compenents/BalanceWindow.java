/*
 * Builds a floating overlay window with a title bar, a scrollable list of balance rows and two
 * buttons. The constructor attaches the window to the WindowManager, so it is visible as soon as
 * the object exists. fillItems then appends one row per map key, or a failure message when the map
 * is empty. It also adds a notice on the billing day and the day before it. Clicks are handled in
 * onClick: Open may launch ZActBusinessHall and then falls through to dismiss, while Know and
 * Close only dismiss. After dismiss the instance cannot be shown again.
 */
package cn.com.tc.assistant.compenents;

import android.graphics.Color;
import android.view.Gravity;
import cn.com.tc.assistant.R;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.act.ZActBusinessHall;

import unnamed.SettingsStore2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BalanceWindow implements View.OnClickListener {
    /**
     * View ids for the open, acknowledge and close controls, which onClick switches on; they must
     * stay distinct from the layout ids 1, 2 and 1024 used below.
     */
    private static final int OPEN = 1025;
    private static final int KNOW = 1026;
    private final static int CLOSE = 1027;
    private Context context;
    WindowManager windowManager;
    WindowManager.LayoutParams windowParams;
    RelativeLayout rootLayout;
    private LinearLayout titleBar, contentLayout, itemContainer;
    private TextView titleText, closeButton;
    private Button openButton, knowButton;
    private Calendar calendar;
    /**
     * Static, so only the first window ever built creates the OrientationWatcher, passing itself
     * and its context; later instances reuse that watcher.
     */
    private static OrientationWatcher receiver;
    float density;
    int screenWidth;
    private ZDialogItem currentItem;
    private boolean showing = false;
    
    public BalanceWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        this.windowParams = new WindowManager.LayoutParams();
        this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        this.windowParams.type = 2002;
        this.windowParams.format = 1;
        this.windowParams.flags = 40;
        // The window is 270 by 260 dp scaled by density; with density 2.0 it is 540 by 520 pixels,
        // and the 50 dp title plus the 190 dp content fill 240 dp of it.
        this.windowParams.width = (int) (270.0f * this.density);
        this.windowParams.height = (int) (260.0f * this.density);
        if (this.rootLayout != null) {
            dismiss();
        }
        this.rootLayout = new RelativeLayout(this.context);
        this.rootLayout.setFocusable(true);
        // The root is added to the window manager before its children exist, so the window appears
        // during construction and the children added below show up in it.
        this.windowManager.addView(this.rootLayout, this.windowParams);
        this.titleBar = new LinearLayout(this.context);
        this.titleBar.setOrientation(LinearLayout.HORIZONTAL);
        this.titleBar.setGravity(Gravity.CENTER);
        // Id 1 is what the content area's BELOW rule refers to, which places the content under the
        // title bar.
        this.titleBar.setId(1);
        this.titleBar.setBackgroundResource(R.drawable.balance_title_bg);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50.0f * this.density));
        titleBarParams.setMargins((int) (5.0f * this.density), 0, (int) (5.0f * this.density), 0);
        RelativeLayout titleTextLayout = new RelativeLayout(this.context);
        this.titleText = new TextView(this.context);
        this.titleText.setTextSize(20.0f);
        this.titleText.setTextColor(Color.BLACK);
        this.titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.titleText.setSingleLine(true);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleTextParams.setMargins((int) (15.0f * this.density), (int) (5.0f * this.density), 0, 0);
        titleTextLayout.addView(this.titleText, titleTextParams);
        this.closeButton = new TextView(this.context);
        this.closeButton.setId(CLOSE);
        this.closeButton.setOnClickListener(this);
        this.closeButton.setBackgroundResource(R.drawable.balance_close);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams((int) (30.0f * this.density), (int) (30.0f * this.density));
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeButtonParams.setMargins(0, 0, (int) (20.0f * this.density), 0);
        titleTextLayout.addView(this.closeButton, closeButtonParams);
        this.titleBar.addView(titleTextLayout);
        this.rootLayout.addView(this.titleBar, titleBarParams);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setId(2);
        this.contentLayout.setBackgroundResource(R.drawable.balance_content_bg);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (190.0f * this.density));
        contentLayoutParams.addRule(RelativeLayout.BELOW, 1);
        contentLayoutParams.setMargins((int) (5.0f * this.density), 0, (int) (5.0f * this.density), 0);
        RelativeLayout contentInnerLayout = new RelativeLayout(this.context);
        ScrollView scrollView = new ScrollView(this.context);
        this.itemContainer = new LinearLayout(this.context);
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollViewParams.rightMargin = ((int) (8.0f * this.density));
        scrollView.addView(this.itemContainer, scrollViewParams);
        LinearLayout scrollWrapper = new LinearLayout(this.context);
        scrollWrapper.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams scrollWrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollWrapperParams.setMargins(0, 0, 0, 0);
        scrollWrapper.addView(scrollView, scrollWrapperParams);
        RelativeLayout.LayoutParams scrollWrapperLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (150.0f * this.density));
        // Refers to the button row's id 1024, which is assigned further down; RelativeLayout
        // resolves rules at layout time, so the row may be added after this rule is set.
        scrollWrapperLayoutParams.addRule(RelativeLayout.ABOVE, 1024);
        scrollWrapperLayoutParams.setMargins(0, (int) (5.0f * this.density), 0, (int) (5.0f * this.density));
        contentInnerLayout.addView(scrollWrapper, scrollWrapperLayoutParams);
        LinearLayout buttonRow = new LinearLayout(this.context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(1024);
        // Button sizes scale by the static ZActBase.density, not by this window's own density
        // field.
        LinearLayout.LayoutParams openButtonParams = new LinearLayout.LayoutParams(0, (int) (36 * ZActBase.density), 1.0f);
        openButtonParams.setMargins((int) (8 * ZActBase.density), 0, (int) (5 * ZActBase.density), 0);
        this.openButton = new Button(this.context);
        this.openButton.setId(OPEN);
        this.openButton.setClickable(true);
        this.openButton.setBackgroundResource(R.drawable.balance_button_bg);
        this.openButton.setText("打开");
        this.openButton.setTextColor(Color.BLACK);
        this.openButton.setTextSize(16.0f);
        this.openButton.setOnClickListener(this);
        buttonRow.addView(this.openButton, openButtonParams);
        this.knowButton = new Button(this.context);
        this.knowButton.setId(KNOW);
        this.knowButton.setClickable(true);
        this.knowButton.setTextColor(Color.BLACK);
        this.knowButton.setText("知道了");
        this.knowButton.setTextSize(16.0f);
        this.knowButton.setBackgroundResource(R.drawable.balance_button_bg);
        this.knowButton.setOnClickListener(this);
        LinearLayout.LayoutParams knowButtonParams = new LinearLayout.LayoutParams(0, (int) (36 * ZActBase.density), 1.0f);
        knowButtonParams.setMargins((int) (5 * ZActBase.density), 0, (int) (10 * ZActBase.density), 0);
        buttonRow.addView(this.knowButton, knowButtonParams);
        RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonRowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonRowParams.setMargins(0, (int) (8.0f * this.density), 0, (int) (15.0f * this.density));
        contentInnerLayout.addView(buttonRow, buttonRowParams);
        this.contentLayout.addView(contentInnerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.rootLayout.addView(this.contentLayout, contentLayoutParams);
        if (receiver == null) {
            receiver = new OrientationWatcher(this, this.context);
        }
    }
    
    /**
     * Removes the overlay once and nulls rootLayout, so later calls do nothing; nothing re-adds
     * the view, so showing it again needs a new instance.
     */
    public final void dismiss() {
        if (this.rootLayout != null && this.windowManager != null) {
            this.windowManager.removeView(this.rootLayout);
            this.rootLayout = null;
        }
    }
    
    /**
     * Appends rows without clearing earlier ones, so calling it twice shows every entry twice.
     * Only the map's keys are read; each is looked up with AppDataUtils.findRecordByName and shown
     * as label, value and unit, in HashMap iteration order, which is not guaranteed.
     */
    public final void fillItems(HashMap balanceItems) {
        this.calendar = Calendar.getInstance();
        // Calendar field 5 is the day of month; getActualMaximum gives the number of days in the
        // current month.
        int monthEnd = this.calendar.getActualMaximum(5);
        int currentDay = this.calendar.get(5);
        // The billing day comes from the BALANCEDAY setting, defaulting to 1; a non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        int balanceDay = Integer.valueOf(SettingsStore2.getInstance().getString("BALANCEDAY", "1"));
        // Show the notice on the billing day itself and on the day before it
        boolean addNotice = false;
        // If today is not the billing day, tomorrow is checked instead, wrapping past month end:
        // on day 31 of a 31-day month with billing day 1, 31 becomes 32, wraps to 1 and the notice
        // is added.
        if (currentDay != balanceDay) {
            currentDay += 1;
            if (currentDay > monthEnd) {
                currentDay = 1;
            }
            addNotice = currentDay == balanceDay;
        } else {
            addNotice = true;
        }
        if (balanceItems != null && balanceItems.size() > 0) {
            Iterator iterator = balanceItems.keySet().iterator();
            while (iterator.hasNext()) {
                String companyName = (String) iterator.next();
                DataRecord result = AppDataUtils.findRecordByName(this.context, companyName);
                this.currentItem = new ZDialogItem(this.context, result.label, result.value, result.unit);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(0, 0, 0, (int) (5 * ZActBase.density));
                this.itemContainer.addView(this.currentItem, itemParams);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lineParams.setMargins((int) (8 * ZActBase.density), 0, (int) (8 * ZActBase.density), 0);
                // A divider follows every item, including the last one, and comes before any
                // notice.
                this.itemContainer.addView(new ZLineView(this.context, R.drawable.balance_divider), lineParams);
            }
            if (addNotice) {
                // The notice row carries only a label; value and unit are empty.
                this.currentItem = new ZDialogItem(this.context, "月结日期间对账会影响数据准确性", "", "");
                this.itemContainer.addView(this.currentItem);
            }
        } else {
            // With a null or empty map, a failure message listing possible reasons takes the place
            // of the items, and the billing-day notice can still follow it.
            TextView messageText = new TextView(this.context);
            messageText.setTextColor(Color.BLACK);
            messageText.setTextSize(15.0f);
            messageText.setText("对账失败，可能原因：\n\n1.有其他软件拦截了对账信息\n2.非最新数据库版本请检测更新\n3.已超出运营商当日查询次数");
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.setMargins((int) (20.0f * this.density), (int) (10 * ZActBase.density), (int) (12.0f * this.density), (int) (5 * ZActBase.density));
            this.itemContainer.addView(messageText, messageParams);
            if (addNotice) {
                this.currentItem = new ZDialogItem(this.context, "月结日期间对账会影响数据准确性", "", "");
                this.itemContainer.addView(this.currentItem);
            }
        }
    }

	@Override
	public final void onClick(View v) {
		// Dispatches on the view ids assigned in the constructor; other ids are ignored.
		switch (v.getId()) {
		case OPEN:
			android.app.ActivityManager activityManager = null;
            List tasks = null;
            ComponentName topActivity = null;

            activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns the front task, and its top activity's class name decides
            // whether an app screen is already showing.
            tasks = activityManager.getRunningTasks(1);
            topActivity = ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity;
            String className = topActivity.getClassName();

            // A class name containing ZAct counts as already showing, so no screen is started;
            // otherwise ZActBusinessHall is launched. FLAG_ACTIVITY_NEW_TASK is required when
            // starting from a context that is not an activity.
            if (className.indexOf("ZAct") == -1) {
                Intent intent = new Intent(context, ZActBusinessHall.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // 注意此处无break;
		case CLOSE:
			// Open reaches here too, so the window closes whether or not an activity was started.
			dismiss();
			break;
			
		// Know only dismisses, the same as Close.
		case KNOW:
			dismiss();
			break;

		default:
			break;
		
		}
	}
}
