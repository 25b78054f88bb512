/*
 * Shows the SMS usage page for the current billing cycle: a remaining/sent table, a status notice,
 * shortcut buttons, a monthly bar chart and a settings bar. buildLayout reads the balance day from
 * SettingsStore2, collects optional hint notices, builds the views, and on the first visit shows a
 * guide overlay and opens SmsDialog. refresh relies on prefStore, noticeBar and usageTable being
 * set by buildLayout, and recomputes the quota notice and counts from MonthlyUsageStore. When
 * SmsDialog returns, onActivityResult posts two messages to the SmsHandler, and the options menu
 * offers help and a rating form.
 */
package cn.com.tc.assistant.act;

import android.view.Gravity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.dialog.SmsDialog;
import cn.com.tc.assistant.act.help.ZActHelpSms;
import cn.com.tc.assistant.compenents.TextLayoutHelper;
import cn.com.tc.assistant.compenents.ZBarChart;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZMiddleBotton;
import cn.com.tc.assistant.compenents.ZPageTableItem;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.compenents.ZTitleNoticeBar;
import cn.com.tc.assistant.settings.sms.ZSmsSetting;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.SmsStatsChartBuilder;
import unnamed.UsageResource;

public class ZActSms extends ZActBase
{
	TextView noticeText;
	RelativeLayout noticeLayout;
	/**
	 * Hint texts collected in buildLayout; only entry 0 is displayed.
	 */
	ArrayList noticeMessages;
	/**
	 * Activity class for each hint, at the same index as its text in noticeMessages.
	 */
	ArrayList noticeTargets;
	/**
	 * Billing-cycle start day from preference BALANCEDAY, default 1; passed to
	 * MonthlyUsageStore.getRecord and to the chart builder.
	 */
	private int balanceDay;
	private ZTitleNoticeBar noticeBar;
	RatingBar ratingBar;
	/**
	 * Set by registerPluginReceiver.
	 */
	SmsReceiver smsReceiver;
	SettingsStore2 prefStore;
	Handler handler;
	ZPageTableItem usageTable;
	private ImageView guideImage;
	/**
	 * Used as both id and order of the two menu items; onMenuItemSelected switches on the literals
	 * 3 and 4, so changing these values needs the same change there.
	 */
	private final int firstMenuId;
	private final int secondMenuId;
	private View.OnClickListener middleButtonListener;
	private View.OnClickListener settingsBarListener;
	private String pendingText;
	
	public ZActSms()
	{
		firstMenuId = 3;
		secondMenuId = 4;
		noticeTargets = new ArrayList(10);
		// The handler and both listeners receive this activity so they can call back into it.
		handler = new SmsHandler(this);
		middleButtonListener = new SmsNavigationClickListener(this);
		settingsBarListener = new SmsButtonClickListener(this);
		pendingText = null;
	}
	
	/**
	 * Creates the receiver, keeps it in smsReceiver and registers it on the application context
	 * rather than the activity, so the registration is not tied to this activity's lifecycle; it
	 * listens for the one action given to the IntentFilter.
	 */
	static void registerPluginReceiver(ZActSms sms)
	{
		sms.smsReceiver = new SmsReceiver(sms);
		IntentFilter filter = new IntentFilter("cn.com.wali.zft.plugin.var");
		sms.getApplicationContext().registerReceiver(sms.smsReceiver, filter);
	}
	
	/**
	 * Request code 2000 is what onActivityResult matches to react when the dialog closes.
	 */
	final void openSmsDialog()
	{
		Intent intent = new Intent(this, SmsDialog.class);
		startActivityForResult(intent, 2000);
	}
	
	@Override
	public final void refresh()
	{
		super.refresh();
		// Read afresh on each refresh so a changed balance day takes effect; a non-numeric stored
		// value makes Integer.valueOf throw NumberFormatException.
		int day = Integer.valueOf(this.prefStore.getValue("BALANCEDAY", "1")).intValue();
		// Index 0 is the quota that drives the notice and the counts; index 1 is only checked in
		// the noticeLayout rule below.
		UsageResource[] smsResources = MonthlyUsageStore.getInstance().getRecord(day).getSmsUsage().getResources();
		String remainText = getResources().getString(R.string.sms_no_limit);
		// Whether YYTCID is set changes the notice at the exact limit and the texts when there is
		// no quota.
		String yytcId = this.prefStore.getValue("YYTCID");
		String notice = null;
		if (yytcId != null)
		{
			// With YYTCID the limit itself counts as over: for max 100, used 79 gives the ample
			// text, 80 to 99 the green low text, and 100 or more the red over text; max 0 or less
			// gives the no-free-SMS text.
			if (smsResources[0].getMax() > 0)
			{
				if (smsResources[0].getUsed() < smsResources[0].getMax() * 0.8D)
					notice = "本月剩余短信条数充足,请放心使用";
				else if ((smsResources[0].getUsed() >= smsResources[0].getMax() * 0.8D) && (smsResources[0].getUsed() < smsResources[0].getMax()))
					notice = "<font color=green>本月剩余短信条数不足,请节约使用";
				else if (smsResources[0].getUsed() >= smsResources[0].getMax())
					notice = "<font color=red>本月短信已经超限,请谨慎使用";
			}
			else
				notice = "您的套餐没有赠送短信";
		}
		else if (smsResources[0].getMax() > 0)
		{
			// Without YYTCID the limit itself still counts as low: for max 100, used 100 gives the
			// green text and only 101 or more the red one; max 0 or less gives an empty notice
			// that hides the bar below.
			if (smsResources[0].getUsed() < smsResources[0].getMax() * 0.8D)
				notice = "本月剩余短信条数充足,请放心使用";
			else if ((smsResources[0].getUsed() >= smsResources[0].getMax() * 0.8D) && (smsResources[0].getUsed() <= smsResources[0].getMax()))
				notice = "<font color=green>本月剩余短信条数不足,请节约使用";
			else if (smsResources[0].getUsed() > smsResources[0].getMax())
				notice = "<font color=red>本月短信已经超限,请谨慎使用";
		}
		else
			notice = "";
			
		// An empty notice, which comes only from the no-YYTCID, no-quota case, hides the bar
		// instead of setting its text.
		if ("".equals(notice))
		{
			this.noticeBar.setVisibility(View.GONE);
		}
		else
		{
			this.noticeBar.setNotice(notice, -1);
		}
		
		// noticeLayout exists only when buildLayout collected at least one notice. It is hidden
		// once either quota is set or no_notice has any value.
		if (((smsResources[0].getMax() != 0) || (smsResources[1].getMax() != 0) || (this.prefStore.getValue("no_notice") != null)) && (this.noticeLayout != null))
		{
			this.noticeLayout.setVisibility(View.GONE);
		}
		// sentText is always the used count; remainText is the remaining count when there is a
		// quota, otherwise "0条" when YYTCID is set and the sms_no_limit string when it is not.
		String sentText;
		if (yytcId != null)
		{
			if (smsResources[0].getMax() != 0)
			{
				remainText = smsResources[0].getRemain() + "条";
				sentText = smsResources[0].getUsed() + "条";
			}
			else
			{
				remainText = "0" + "条";
				sentText = smsResources[0].getUsed() + "条";
			}
		}
		else if (smsResources[0].getMax() != 0)
		{
			remainText = smsResources[0].getRemain() + "条";
			sentText = smsResources[0].getUsed() + "条";
		}
		else
		{
			sentText = smsResources[0].getUsed() + "条";
		}
		// Example: max 200, remain 150 and used 50 show "150条" and "50条".
		this.usageTable.setValues(remainText, sentText);
	}    
	
	@Override
	protected final void buildLayout(boolean scrollable)
	{
		super.buildLayout(true);
		this.prefStore = SettingsStore2.getInstance();
		//当点击短信入口,出现的背影页面,点击后隐藏
		if (this.prefStore.getValue("firstGoSms") == null)
		{
			// Full-screen overlay on rootLayout holding the guide image; a tap on it goes to
			// HideViewClickListener.
			RelativeLayout guideOverlay = new RelativeLayout(this);
			this.rootLayout.addView(guideOverlay, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Anchors the guide image to the bottom of the overlay.
			guideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.guideImage = new ImageView(this);
			this.guideImage.setPadding((int)(50.0F * density), 0, 0, (int)(30.0F * density));
			this.guideImage.setImageResource(R.drawable.sms_guide);
			guideOverlay.addView(this.guideImage, guideParams);
			guideOverlay.setOnClickListener(new HideViewClickListener(this));
			// On this first visit SmsDialog also opens, and firstGoSms is saved and committed at
			// once, so neither the overlay nor the dialog appears on later builds.
			openSmsDialog();
			this.prefStore.putValue("firstGoSms", "true");
			this.prefStore.commit();
		}
		// Same preference and default as refresh; kept in balanceDay for the chart below.
		this.balanceDay = Integer.valueOf(this.prefStore.getValue("BALANCEDAY", "1")).intValue();
		UsageResource[] smsResources = MonthlyUsageStore.getInstance().getRecord(this.balanceDay).getSmsUsage().getResources();
		
		Calendar noticeCalendar = Calendar.getInstance();
		Calendar nowCalendar = Calendar.getInstance();
		// nowCalendar holds the current time and noticeCalendar receives the stored notice
		// time. The year and day of year are compared, so only the same calendar date counts as
		// the same day.
		nowCalendar.setTimeInMillis(nowCalendar.getTimeInMillis());
		
		this.noticeMessages = new ArrayList(10);
		// The quota notice needs both quota maxima at 0 and sms_no_notice_res not "true". If a
		// time is stored, it also needs a different date from now.
		if (this.prefStore.getValue("sms_notice_res_time") != null)
		{
			noticeCalendar.setTimeInMillis(Long.valueOf(this.prefStore.getValue("sms_notice_res_time")).longValue());
			if ((smsResources[0].getMax() == 0) && (smsResources[1].getMax() == 0) && (!"true".equals(this.prefStore.getValue("sms_no_notice_res"))))
				if ((nowCalendar.get(Calendar.YEAR) != noticeCalendar.get(Calendar.YEAR)) || (nowCalendar.get(Calendar.DAY_OF_YEAR) != noticeCalendar.get(Calendar.DAY_OF_YEAR)))
				{
					this.noticeMessages.add("请在设置中添加短信赠送");
					this.noticeTargets.add(ZSmsSetting.class);
				}
		}
		else if ((smsResources[0].getMax() == 0) && (smsResources[1].getMax() == 0) && (!"true".equals(this.prefStore.getValue("sms_no_notice_res"))))
		{
			this.noticeMessages.add("请在设置中添加短信赠送");
			this.noticeTargets.add(ZSmsSetting.class);
		}
		
		// The promotion hint needs neither of the two SMS apps checked by AppDataUtils to be
		// installed and sms_no_notice_tj not to be "true"; if sms_notice_tj_time is stored, it
		// also needs a date different from today. Both hints point to ZSmsSetting.
		if (this.prefStore.getValue("sms_notice_tj_time") != null)
		{
			// A stored time that is not a number makes Long.valueOf throw NumberFormatException.
			noticeCalendar.setTimeInMillis(Long.valueOf(this.prefStore.getValue("sms_notice_tj_time")).longValue());
			if ((!AppDataUtils.isCnWaliSmsInstalled(this)) && (!AppDataUtils.isWaliSmsInstalled(this)) && (!"true".equals(this.prefStore.getValue("sms_no_notice_tj"))))
			{
				if ((nowCalendar.get(Calendar.YEAR) != noticeCalendar.get(Calendar.YEAR)) || (nowCalendar.get(Calendar.DAY_OF_YEAR) != noticeCalendar.get(Calendar.DAY_OF_YEAR)))
				{
					this.noticeMessages.add("星云短信(节日群可发必备)精美主题无限更换");
					this.noticeTargets.add(ZSmsSetting.class);
				}
			}
		}
		else if ((!AppDataUtils.isCnWaliSmsInstalled(this)) && (!AppDataUtils.isWaliSmsInstalled(this)) && (!"true".equals(this.prefStore.getValue("sms_no_notice_tj"))))
		{
			this.noticeMessages.add("星云短信(节日群可发必备)精美主题无限更换");
			this.noticeTargets.add(ZSmsSetting.class);
		}
		// Built only when at least one hint was collected; otherwise noticeLayout stays null,
		// which refresh checks before hiding it.
		if (this.noticeMessages.size() != 0)
		{
			this.noticeLayout = new RelativeLayout(this);
			this.noticeText = new TextView(this);
			// Only the first collected hint is shown, so when both apply the quota hint wins
			// because it was added first.
			this.noticeText.setText((CharSequence) this.noticeMessages.get(0));
			this.noticeText.setGravity(Gravity.CENTER_VERTICAL);
			this.noticeText.setPadding((int)(10.0F * density), 0, 0, 0);
			this.noticeText.setTextColor(getResources().getColor(R.color.mobv_time));
			this.noticeText.setBackgroundResource(R.drawable.horn);
			RelativeLayout.LayoutParams noticeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.noticeLayout.addView(this.noticeText, noticeTextParams);
			this.noticeLayout.setOnClickListener(new SmsNoticeClickListener(this));
			ImageView reminderIcon = new ImageView(this);
			reminderIcon.setPadding((int)(20.0F * density), (int)(5.0F * density), (int)(10.0F * density), 0);
			reminderIcon.setImageResource(R.drawable.notice);
			reminderIcon.setOnClickListener(new ReminderDialogClickListener(this));
			RelativeLayout.LayoutParams reminderIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Pins the icon to the right edge, over the full-width text.
			reminderIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			this.noticeLayout.addView(reminderIcon, reminderIconParams);
			RelativeLayout.LayoutParams noticeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Added before the title bar, so it comes first in headerLayout.
			this.headerLayout.addView(this.noticeLayout, noticeLayoutParams);
		}
		
		LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ZTitleBar titleBar = new ZTitleBar(this, R.drawable.returnback);
		this.headerLayout.addView(titleBar);
		
		LinearLayout summaryLayout = new LinearLayout(this);
		summaryLayout.setOrientation(LinearLayout.VERTICAL);
		summaryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		summaryParams.setMargins((int)(10.0F * density), 0, (int)(10.0F * density), 0);
		this.contentLayout.addView(summaryLayout, summaryParams);
		
		// Its text is set later by refresh, not here; it is made not closeable.
		this.noticeBar = new ZTitleNoticeBar(this);
		this.noticeBar.setBackgroundImage(R.drawable.bg_shader);
		this.noticeBar.setCloseable(false);
		LinearLayout.LayoutParams noticeBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		noticeBarParams.setMargins((int)(5.0F * density), (int)(7.0F * density), (int)(5.0F * density), 0);
		summaryLayout.addView(this.noticeBar, noticeBarParams);
		
		this.usageTable = new ZPageTableItem(this, true);
		// A header plus two row labels whose values refresh supplies in the same order: remaining,
		// then sent.
		this.usageTable.setLabels("短信", "本月剩余短信", "本月已发短信");
		LinearLayout.LayoutParams usageTableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		usageTableParams.setMargins((int)(5.0F * density), (int)(7.0F * density), (int)(5.0F * density), 0);
		// 1 is Gravity.CENTER_HORIZONTAL.
		usageTableParams.gravity = 1;
		summaryLayout.addView(this.usageTable, usageTableParams);
		
		// Three shortcut buttons sharing middleButtonListener: fee estimate, SMS detail and
		// charged SMS, in that order.
		ZMiddleBotton middleButtons = new ZMiddleBotton(this, 3, this.middleButtonListener);
		middleButtons.addItem(R.drawable.fee_trend, "费用预估");
		middleButtons.addItem(R.drawable.detail, "短信详单");
		middleButtons.addItem(R.drawable.cost, "扣费短信");
		LinearLayout.LayoutParams middleButtonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		middleButtonsParams.setMargins((int)(5.0F * density), (int)(7.0F * density), (int)(5.0F * density), 0);
		this.contentLayout.addView(middleButtons, middleButtonsParams);
		
		// Chart built for the cycle that starts on balanceDay.
		ZBarChart monthChart = SmsStatsChartBuilder.buildMonthChart(this, this.balanceDay);
		
		LinearLayout chartLayout = new LinearLayout(this);
		chartLayout.setFocusable(true);
		LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		chartParams.setMargins((int)(10.0F * density), (int)(10.0F * density), (int)(10.0F * density), (int)(10.0F * density));
		chartLayout.addView(monthChart);
		this.contentLayout.addView(chartLayout, chartParams);
	
		LinearLayout sourceNoteLayout = TextLayoutHelper.createTextLayout(this, "本页数据来自星云话费助手本机统计");
		LinearLayout.LayoutParams sourceNoteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sourceNoteParams.setMargins((int)(10.0F * density), 0, 0, (int)(15.0F * density));
		this.contentLayout.addView(sourceNoteLayout, sourceNoteParams);
		// Two items sharing settingsBarListener: SMS settings and usage correction, in that order.
		ZBottomBar bottomBar = new ZBottomBar(this, 2, this.settingsBarListener);
		bottomBar.addItem(R.drawable.setting, "短信设置");
		bottomBar.addItem(R.drawable.recalibration, "校正用量");
		this.footerLayout.addView(bottomBar);
	}

	@Override
	protected final void release()
	{
		super.release();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts to the dialog started by openSmsDialog whatever resultCode it returns; both
		// messages go to the SmsHandler in this order.
		if (2000 == requestCode)
		{
			handler.sendEmptyMessage(10000);
			handler.sendEmptyMessage(20000);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Logs event "VM" through FlurryAgent after the base setup.
		com.flurry.android.FlurryAgent.logEvent("VM");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Each item's id and its order are both taken from the menu id fields.
		menu.add(0, firstMenuId , firstMenuId, R.string.help).setIcon(R.drawable.menu_help);
		menu.add(0, secondMenuId, secondMenuId, R.string.score).setIcon(R.drawable.menu_rate);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem menuItem)
	{
		int itemId = menuItem.getItemId();
		switch (itemId)
		{
		default:
			break;
		// The literals 3 and 4 must match firstMenuId and secondMenuId.
		case 3:
			startActivity(new Intent(this, ZActHelpSms.class));
			break;
		case 4:
			// Builds the rating form in code: a label, a 5-star bar with half-star steps, a
			// comment box and an email field, wrapped in a ScrollView so the form can scroll when
			// it is taller than the dialog.
			LinearLayout ratingLayout = new LinearLayout(this);
			ratingLayout.setOrientation(LinearLayout.VERTICAL);
			TextView ratingLabel = new TextView(this);
			ratingLabel.setText("一般");
			ratingLabel.setPadding((int)(5 * density), 0, 0, 0);
			ratingLayout.addView(ratingLabel);
			this.ratingBar = new RatingBar(this, null, android.R.attr.ratingBarStyle);
			this.ratingBar.setNumStars(5);
			this.ratingBar.setStepSize(0.5F);
			// ratingBar is kept in a field, and its listener is given the label view along with
			// the activity.
			this.ratingBar.setOnRatingBarChangeListener(new SmsRatingListener(this, ratingLabel));
			ratingLayout.addView(this.ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			EditText commentInput = new EditText(this);
			commentInput.setGravity(Gravity.TOP);
			commentInput.setMinLines(2);
			commentInput.setMaxLines(5);
			commentInput.setHint("您可以在这里填写其它意见(200字)");
			ratingLayout.addView(commentInput);
			//邮箱地址
			EditText emailInput = new EditText(this);
			emailInput.setSingleLine();
			emailInput.setHint("留下Email,以便客服联系您");
			ratingLayout.addView(emailInput);
			FrameLayout.LayoutParams ratingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			ScrollView scrollView = new ScrollView(this);
			scrollView.addView(ratingLayout, ratingLayoutParams);
			// Submit hands the comment and email fields to SmsFeedbackSubmitListener; cancel has
			// no listener, so it only closes the dialog.
			new AlertDialog.Builder(this).setTitle("请为本模块打分").setView(scrollView).setPositiveButton("提交", new SmsFeedbackSubmitListener(this, commentInput, emailInput)).setNegativeButton(getResources().getString(R.string.cancel), null).show();
			break;
		}
		// Every item, including 3 and 4, still goes on to the base handling.
		return super.onMenuItemSelected(featureId, menuItem);
	}
}
