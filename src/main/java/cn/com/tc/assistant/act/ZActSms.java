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

/**
 * SMS usage screen. It shows a quota notice, a remaining/sent table, a month chart, navigation
 * buttons and an options menu with help and a rating dialog.
 */
public class ZActSms extends ZActBase
{
	TextView noticeText;
	RelativeLayout noticeLayout;
	ArrayList noticeMessages;
	ArrayList noticeTargets;
	private int balanceDay;
	private ZTitleNoticeBar noticeBar;
	RatingBar ratingBar;
	SmsReceiver smsReceiver;
	SettingsStore2 prefStore;
	Handler handler;
	ZPageTableItem usageTable;
	private ImageView guideImage;
	/**
	 * These ids must stay equal to the literal case labels 3 and 4 in onMenuItemSelected.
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
		handler = new SmsHandler(this);
		middleButtonListener = new SmsNavigationClickListener(this);
		settingsBarListener = new SmsButtonClickListener(this);
		pendingText = null;
	}
	
	/**
	 * The receiver is registered on the application context, not the activity. It stays registered
	 * beyond this activity until it is unregistered with that same context.
	 */
	static void registerPluginReceiver(ZActSms sms)
	{
		sms.smsReceiver = new SmsReceiver(sms);
		IntentFilter localIntentFilter = new IntentFilter("cn.com.wali.zft.plugin.var");
		sms.getApplicationContext().registerReceiver(sms.smsReceiver, localIntentFilter);
	}
	
	final void openSmsDialog()
	{
		Intent localIntent = new Intent(this, SmsDialog.class);
		// Request code 2000 is matched in onActivityResult.
		startActivityForResult(localIntent, 2000);
	}
	
	@Override
	public final void refresh()
	{
		super.refresh();
		// BALANCEDAY defaults to "1". A stored non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		int i = Integer.valueOf(this.prefStore.getValue("BALANCEDAY", "1")).intValue();
		// Item 0 is read as the main SMS quota. Item 1 is also read below, so the array needs at
		// least two entries.
		UsageResource[] arrayOfUsageResource = MonthlyUsageStore.getInstance().getRecord(i).getSmsUsage().getResources();
		String str1 = getResources().getString(R.string.sms_no_limit);
		String str2 = this.prefStore.getValue("YYTCID");
		String str3 = null;
		// The two branches differ only at used == max. Take max 100. Used 79 is ample (79 < 80)
		// and used 80 is low. At used 100, the YYTCID branch reports over the limit, while the
		// other branch still reports low and needs 101.
		if (str2 != null)
		{
			if (arrayOfUsageResource[0].getMax() > 0)
			{
				if (arrayOfUsageResource[0].getUsed() < arrayOfUsageResource[0].getMax() * 0.8D)
					str3 = "本月剩余短信条数充足,请放心使用";
				else if ((arrayOfUsageResource[0].getUsed() >= arrayOfUsageResource[0].getMax() * 0.8D) && (arrayOfUsageResource[0].getUsed() < arrayOfUsageResource[0].getMax()))
					str3 = "<font color=green>本月剩余短信条数不足,请节约使用";
				else if (arrayOfUsageResource[0].getUsed() >= arrayOfUsageResource[0].getMax())
					str3 = "<font color=red>本月短信已经超限,请谨慎使用";
			}
			else
				str3 = "您的套餐没有赠送短信";
		}
		else if (arrayOfUsageResource[0].getMax() > 0)
		{
			if (arrayOfUsageResource[0].getUsed() < arrayOfUsageResource[0].getMax() * 0.8D)
				str3 = "本月剩余短信条数充足,请放心使用";
			else if ((arrayOfUsageResource[0].getUsed() >= arrayOfUsageResource[0].getMax() * 0.8D) && (arrayOfUsageResource[0].getUsed() <= arrayOfUsageResource[0].getMax()))
				str3 = "<font color=green>本月剩余短信条数不足,请节约使用";
			else if (arrayOfUsageResource[0].getUsed() > arrayOfUsageResource[0].getMax())
				str3 = "<font color=red>本月短信已经超限,请谨慎使用";
		}
		else
			str3 = "";
			
		if ("".equals(str3))
		{
			this.noticeBar.setVisibility(View.GONE);
		}
		else
		{
			this.noticeBar.setNotice(str3, -1);
		}
		
		// noticeLayout exists only when buildLayout collected at least one notice. It is hidden
		// once either quota is set or no_notice has any value.
		if (((arrayOfUsageResource[0].getMax() != 0) || (arrayOfUsageResource[1].getMax() != 0) || (this.prefStore.getValue("no_notice") != null)) && (this.noticeLayout != null))
		{
			this.noticeLayout.setVisibility(View.GONE);
		}
		String str4;
		// The remaining label is "0条" for a zero quota only when YYTCID is set. Otherwise it keeps
		// the sms_no_limit text.
		if (str2 != null)
		{
			if (arrayOfUsageResource[0].getMax() != 0)
			{
				str1 = arrayOfUsageResource[0].getRemain() + "条";
				str4 = arrayOfUsageResource[0].getUsed() + "条";
			}
			else
			{
				str1 = "0" + "条";
				str4 = arrayOfUsageResource[0].getUsed() + "条";
			}
		}
		else if (arrayOfUsageResource[0].getMax() != 0)
		{
			str1 = arrayOfUsageResource[0].getRemain() + "条";
			str4 = arrayOfUsageResource[0].getUsed() + "条";
		}
		else
		{
			str4 = arrayOfUsageResource[0].getUsed() + "条";
		}
		this.usageTable.setValues(str1, str4);
	}    
	
	@Override
	protected final void buildLayout(boolean z)
	{
		super.buildLayout(true);
		this.prefStore = SettingsStore2.getInstance();
		//当点击短信入口,出现的背影页面,点击后隐藏
		if (this.prefStore.getValue("firstGoSms") == null)
		{
			RelativeLayout localRelativeLayout = new RelativeLayout(this);
			this.rootLayout.addView(localRelativeLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Anchors the guide image to the bottom of the overlay.
			localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.guideImage = new ImageView(this);
			this.guideImage.setPadding((int)(50.0F * density), 0, 0, (int)(30.0F * density));
			this.guideImage.setImageResource(R.drawable.sms_guide);
			localRelativeLayout.addView(this.guideImage, localLayoutParams1);
			localRelativeLayout.setOnClickListener(new HideViewClickListener(this));
			openSmsDialog();
			this.prefStore.putValue("firstGoSms", "true");
			this.prefStore.commit();
		}
		this.balanceDay = Integer.valueOf(this.prefStore.getValue("BALANCEDAY", "1")).intValue();
		UsageResource[] arrayOfUsageResource = MonthlyUsageStore.getInstance().getRecord(this.balanceDay).getSmsUsage().getResources();
		
		Calendar localCalendar1 = Calendar.getInstance();
		Calendar localCalendar2 = Calendar.getInstance();
		// localCalendar2 holds the current time and localCalendar1 receives the stored notice
		// time. The year and day of year are compared, so only the same calendar date counts as
		// the same day.
		localCalendar2.setTimeInMillis(localCalendar2.getTimeInMillis());
		
		this.noticeMessages = new ArrayList(10);
		// The quota notice needs both quota maxima at 0 and sms_no_notice_res not "true". If a
		// time is stored, it also needs a different date from now.
		if (this.prefStore.getValue("sms_notice_res_time") != null)
		{
			localCalendar1.setTimeInMillis(Long.valueOf(this.prefStore.getValue("sms_notice_res_time")).longValue());
			if ((arrayOfUsageResource[0].getMax() == 0) && (arrayOfUsageResource[1].getMax() == 0) && (!"true".equals(this.prefStore.getValue("sms_no_notice_res"))))
				if ((localCalendar2.get(Calendar.YEAR) != localCalendar1.get(Calendar.YEAR)) || (localCalendar2.get(Calendar.DAY_OF_YEAR) != localCalendar1.get(Calendar.DAY_OF_YEAR)))
				{
					this.noticeMessages.add("请在设置中添加短信赠送");
					this.noticeTargets.add(ZSmsSetting.class);
				}
		}
		else if ((arrayOfUsageResource[0].getMax() == 0) && (arrayOfUsageResource[1].getMax() == 0) && (!"true".equals(this.prefStore.getValue("sms_no_notice_res"))))
		{
			this.noticeMessages.add("请在设置中添加短信赠送");
			this.noticeTargets.add(ZSmsSetting.class);
		}
		
		// The second notice follows the same day rule, and only when neither the SMS plugin nor
		// the theme is installed.
		if (this.prefStore.getValue("sms_notice_tj_time") != null)
		{
			localCalendar1.setTimeInMillis(Long.valueOf(this.prefStore.getValue("sms_notice_tj_time")).longValue());
			if ((!AppDataUtils.isCnWaliSmsInstalled(this)) && (!AppDataUtils.isWaliSmsInstalled(this)) && (!"true".equals(this.prefStore.getValue("sms_no_notice_tj"))))
			{
				if ((localCalendar2.get(Calendar.YEAR) != localCalendar1.get(Calendar.YEAR)) || (localCalendar2.get(Calendar.DAY_OF_YEAR) != localCalendar1.get(Calendar.DAY_OF_YEAR)))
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
		// noticeMessages and noticeTargets are always appended in pairs, so index i of one belongs
		// to index i of the other. Only the first message is displayed.
		if (this.noticeMessages.size() != 0)
		{
			this.noticeLayout = new RelativeLayout(this);
			this.noticeText = new TextView(this);
			this.noticeText.setText((CharSequence) this.noticeMessages.get(0));
			this.noticeText.setGravity(Gravity.CENTER_VERTICAL);
			this.noticeText.setPadding((int)(10.0F * density), 0, 0, 0);
			this.noticeText.setTextColor(getResources().getColor(R.color.mobv_time));
			this.noticeText.setBackgroundResource(R.drawable.horn);
			RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.noticeLayout.addView(this.noticeText, localLayoutParams2);
			this.noticeLayout.setOnClickListener(new SmsNoticeClickListener(this));
			ImageView localImageView = new ImageView(this);
			localImageView.setPadding((int)(20.0F * density), (int)(5.0F * density), (int)(10.0F * density), 0);
			localImageView.setImageResource(R.drawable.notice);
			localImageView.setOnClickListener(new ReminderDialogClickListener(this));
			RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			localLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			this.noticeLayout.addView(localImageView, localLayoutParams3);
			RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			this.headerLayout.addView(this.noticeLayout, localLayoutParams4);
		}
		
		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ZTitleBar localZTitleBar = new ZTitleBar(this, R.drawable.returnback);
		this.headerLayout.addView(localZTitleBar);
		
		LinearLayout localLinearLayout = new LinearLayout(this);
		localLinearLayout.setOrientation(LinearLayout.VERTICAL);
		localLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams6.setMargins((int)(10.0F * density), 0, (int)(10.0F * density), 0);
		this.contentLayout.addView(localLinearLayout, localLayoutParams6);
		
		// refresh() dereferences noticeBar and usageTable, so it must not run before these are
		// created here.
		this.noticeBar = new ZTitleNoticeBar(this);
		this.noticeBar.setBackgroundImage(R.drawable.bg_shader);
		this.noticeBar.setCloseable(false);
		LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams7.setMargins((int)(5.0F * density), (int)(7.0F * density), (int)(5.0F * density), 0);
		localLinearLayout.addView(this.noticeBar, localLayoutParams7);
		
		this.usageTable = new ZPageTableItem(this, true);
		this.usageTable.setLabels("短信", "本月剩余短信", "本月已发短信");
		LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams8.setMargins((int)(5.0F * density), (int)(7.0F * density), (int)(5.0F * density), 0);
		localLayoutParams8.gravity = 1;
		localLinearLayout.addView(this.usageTable, localLayoutParams8);
		
		ZMiddleBotton localZMiddleBotton = new ZMiddleBotton(this, 3, this.middleButtonListener);
		localZMiddleBotton.addItem(R.drawable.fee_trend, "费用预估");
		localZMiddleBotton.addItem(R.drawable.detail, "短信详单");
		localZMiddleBotton.addItem(R.drawable.cost, "扣费短信");
		LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams9.setMargins((int)(5.0F * density), (int)(7.0F * density), (int)(5.0F * density), 0);
		this.contentLayout.addView(localZMiddleBotton, localLayoutParams9);
		
		ZBarChart localZBarChart = SmsStatsChartBuilder.buildMonthChart(this, this.balanceDay);
		
		LinearLayout localLinearLayout1 = new LinearLayout(this);
		localLinearLayout1.setFocusable(true);
		LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams10.setMargins((int)(10.0F * density), (int)(10.0F * density), (int)(10.0F * density), (int)(10.0F * density));
		localLinearLayout1.addView(localZBarChart);
		this.contentLayout.addView(localLinearLayout1, localLayoutParams10);
	
		LinearLayout localLinearLayout2 = TextLayoutHelper.createTextLayout(this, "本页数据来自星云话费助手本机统计");
		LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams11.setMargins((int)(10.0F * density), 0, 0, (int)(15.0F * density));
		this.contentLayout.addView(localLinearLayout2, localLayoutParams11);
		ZBottomBar localZBottomBar = new ZBottomBar(this, 2, this.settingsBarListener);
		localZBottomBar.addItem(R.drawable.setting, "短信设置");
		localZBottomBar.addItem(R.drawable.recalibration, "校正用量");
		this.footerLayout.addView(localZBottomBar);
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
		// Any result from SmsDialog, including cancel, posts 10000 and then 20000 to the handler,
		// in that order.
		if (2000 == requestCode)
		{
			handler.sendEmptyMessage(10000);
			handler.sendEmptyMessage(20000);
		}
	}
	
	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		com.flurry.android.FlurryAgent.logEvent("VM");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, firstMenuId , firstMenuId, R.string.help).setIcon(R.drawable.menu_help);
		menu.add(0, secondMenuId, secondMenuId, R.string.score).setIcon(R.drawable.menu_rate);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem menuItem)
	{
		int i = menuItem.getItemId();
		switch (i)
		{
		default:
			break;
		case 3:
			startActivity(new Intent(this, ZActHelpSms.class));
			break;
		case 4:
			LinearLayout localLinearLayout1 = new LinearLayout(this);
			localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
			TextView localTextView = new TextView(this);
			localTextView.setText("一般");
			localTextView.setPadding((int)(5 * density), 0, 0, 0);
			localLinearLayout1.addView(localTextView);
			this.ratingBar = new RatingBar(this, null, android.R.attr.ratingBarStyle);
			// Five stars with step 0.5 allow ratings in half-star steps from 0 to 5.0.
			this.ratingBar.setNumStars(5);
			this.ratingBar.setStepSize(0.5F);
			this.ratingBar.setOnRatingBarChangeListener(new SmsRatingListener(this, localTextView));
			localLinearLayout1.addView(this.ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			EditText localEditText1 = new EditText(this);
			localEditText1.setGravity(Gravity.TOP);
			localEditText1.setMinLines(2);
			localEditText1.setMaxLines(5);
			localEditText1.setHint("您可以在这里填写其它意见(200字)");
			localLinearLayout1.addView(localEditText1);
			//邮箱地址
			EditText localEditText2 = new EditText(this);
			localEditText2.setSingleLine();
			localEditText2.setHint("留下Email,以便客服联系您");
			localLinearLayout1.addView(localEditText2);
			FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			ScrollView localScrollView = new ScrollView(this);
			localScrollView.addView(localLinearLayout1, localLayoutParams);
			new AlertDialog.Builder(this).setTitle("请为本模块打分").setView(localScrollView).setPositiveButton("提交", new SmsFeedbackSubmitListener(this, localEditText1, localEditText2)).setNegativeButton(getResources().getString(R.string.cancel), null).show();
			break;
		}
		// The superclass is called for every item, handled or not.
		return super.onMenuItemSelected(featureId, menuItem);
	}
}
