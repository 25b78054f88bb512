/*
 * Builds and refreshes the call screen, which shows this month's call minutes per usage resource,
 * reminder banners, action buttons, a call bar chart and a bottom bar. buildLayout runs first: it
 * reads SettingsStore2 and the current MonthlyUsageStore record, queues reminder texts with their
 * target screens, and creates noticeContainer, which starts empty. refresh then clears
 * noticeContainer and fills it with a notice bar and one table item per resource through
 * fillPlanItems. It then picks the notice text from the free-minute resources found by
 * findExtremeIndex. refresh reads settings and noticeContainer, so it has to run after
 * buildLayout; onActivityResult calls it again for request code 1000.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.braretro.service.command.CommandDefinition;
import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.command.CommandPackage;
import cn.com.braretro.service.timingtask.TaskManager;
import cn.com.tc.assistant.act.help.ZActHelpCall;
import cn.com.tc.assistant.compenents.ConfirmDialog;
import cn.com.tc.assistant.compenents.TextLayoutHelper;
import cn.com.tc.assistant.compenents.ZBarChart;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZMiddleBotton;
import cn.com.tc.assistant.compenents.ZPageTableItem;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.compenents.ZTitleNoticeBar;
import cn.com.tc.assistant.settings.call.ZCallFreeResourceSetting;
import cn.com.tc.assistant.settings.call.ZCallSetting;

import com.flurry.android.FlurryAgent;
import com.service.ZftDataBuffer;
import com.service.boss.SubscriptionSettings;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.BillSource;
import unnamed.CallChartBuilder;
import unnamed.Logger;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

/**
 * Several listeners (CallHandler, CallButtonClickListener, PluginVarReceiver and others) receive
 * this activity in their constructors and reach its package-visible fields and static helpers.
 */
public class ZActCall extends ZActBase {

	/**
	 * Cleared and refilled on every refresh, so the notice bar and plan items are never added
	 * twice.
	 */
	private LinearLayout noticeContainer;
	/**
	 * Indexed by resource position rather than by display order, so slots for resources that
	 * fillPlanItems skips stay null.
	 */
	private ZPageTableItem pageItems[];

	/**
	 * Positions in plans whose getMax is above zero; fillPlanItems rebuilds the list, and refresh
	 * uses it to pick the notice text.
	 */
	private ArrayList freeIndices;
	/**
	 * Positions in plans with a nonzero allowance or nonzero usage, so every entry of freeIndices
	 * is also here.
	 */
	private ArrayList chargeIndices;

	//save target activity classes of notice bar, so that onclicklistener can apply redirecting
	ArrayList noticeTargets = new ArrayList(10);
	/**
	 * These are final fields set to constants, so they are constant variables and can serve as
	 * case labels in onMenuItemSelected.
	 */
	final private int helpMenuId = 3;
	final private int rateMenuId = 4;
	/**
	 * buildLayout creates this list and adds to it in step with noticeTargets, so a message and
	 * its target screen share an index; only entry 0 is displayed.
	 */
	ArrayList noticeMessages;
	Handler handler = new CallHandler(this);

	/**
	 * Created only when the first two resources have no allowance and at least one reminder was
	 * queued; otherwise it stays null.
	 */
	RelativeLayout freeNoticeLayout;
	TextView noticeText;
	/**
	 * registerPluginReceiver sets this field and clearPluginReceiver nulls it.
	 */
	PluginVarReceiver pluginReceiver;
	private MonthlyUsageStore planManager;
	SettingsStore2 settings;
	private BillSource planInfo;
	private UsageResource plans[];
	/**
	 * Set to 1 in buildLayout when any resource has a positive allowance, and 0 otherwise; it
	 * gates the free-minute reminder.
	 */
	private int hasFreeMinutes;
	private ZTitleNoticeBar noticeBar;

	/**
	 * Parsed from the BALANCEDAY setting, defaulting to "1", and passed to getRecord to choose the
	 * billing record.
	 */
	private int balanceDay;

	private ImageView firstGuideImage;


	/**
	 * Returns the plans index of the listed resource with the largest or smallest getMax, or -1
	 * for a null or empty list. Max mode starts at 0 with a strict comparison, so the first of
	 * equal values wins and entries with no allowance are never picked. Min mode takes the first
	 * entry as its start value and compares with <=, so the last of equal values wins. Example:
	 * list [0,2,4] with maxes 30,10,10 gives 0 for max and 4 for min.
	 */
	private int findExtremeIndex (ArrayList indicesList, boolean findMax) {
		int maxValue = 0;
		int maxIndex = -1;
		if (indicesList != null && indicesList.size() > 0) {
			for (int i = 0; i < indicesList.size(); ++i) {
				if (findMax) {
					//compare maximal value
					if (plans[(Integer)indicesList.get(i)].getMax() > maxValue) {
						maxValue = plans[(Integer)indicesList.get(i)].getMax();
						maxIndex = (Integer)indicesList.get(i);
					}
				} else {
					//find minimal value
					if (i == 0)
						maxValue = plans[(Integer)indicesList.get(i)].getMax();
					if (plans[(Integer)indicesList.get(i)].getMax() <= maxValue) {
						maxValue = plans[(Integer)indicesList.get(i)].getMax();
						maxIndex = (Integer)indicesList.get(i);
					}
				}

			}
		}
		return maxIndex;
	}


	/**
	 * Clears the activity's pluginReceiver field and returns null, so a caller can assign the
	 * result in one expression.
	 */
	static PluginVarReceiver clearPluginReceiver(ZActCall call, PluginVarReceiver receiver) {
		call.pluginReceiver = null;
		return null;
	}


	/**
	 * Loads the current bill and stores it in planInfo and plans, which refresh reads afterwards.
	 * It then adds a table item to parent for each resource that has an allowance or usage, and
	 * rebuilds freeIndices and chargeIndices.
	 */
	private void fillPlanItems(LinearLayout parent) {
		//get required minutes
		balanceDay = Integer.parseInt(settings.getValue("BALANCEDAY", "1"));
		planManager = MonthlyUsageStore.getInstance();
		planInfo = planManager .getRecord(balanceDay).getBill();
		plans = planInfo.getResources();
		LinearLayout.LayoutParams appIconLayoutParams;
		String boolYytc = settings.getValue("YYTCID");
		String text;
		if (plans != null) {
			freeIndices = new ArrayList();
			chargeIndices = new ArrayList();
			pageItems = new ZPageTableItem[plans.length];
			boolean hasCharge = false;
			for (int i = 0; i < plans.length; ++i) {
				int max = plans[i].getMax();
				int used = plans[i].getUsed();
				if (max > 0 || used > 0) {
					pageItems[i] = new ZPageTableItem(this, true);
					pageItems[i].setId(i);
					pageItems[i].setLabels (
							planInfo .describeResource(plans[i]), "本月剩余", "本月已用");
					// With YYTCID set, a resource without allowance reads "0分钟"; otherwise it
					// reads "无赠送". Example: max 100, remain 40, used 60 shows "40分钟" remaining and
					// "60分钟" used.
					if(boolYytc!=null)
						text = plans[i].getMax()>0?plans[i].getRemain()+"分钟":"0分钟";
					else
						text = plans[i].getMax()>0?plans[i].getRemain()+"分钟":"无赠送";
					pageItems[i].setValues (text, used + "分钟");
					appIconLayoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					appIconLayoutParams.setMargins(
							(int)(5 * density),
							(int)(7 * density),
							(int)(5 * density),
							(int)(3 * density)
					);
					appIconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

					parent.addView ( pageItems[i], appIconLayoutParams);

					//indicates that a chargeable (billable) resources is found, won't be a default layout
					hasCharge = true;
					chargeIndices.add (i);
				}
				// Checked on its own, so a resource with used > 0 but max 0 counts as chargeable
				// but not free.
				if (max > 0) {
					//indicates that a free resource plan is found
					freeIndices.add (i);
				}
			}

			// When no resource qualified, the first three resources are shown anyway so the page
			// is not empty; this needs plans to hold at least three entries.
			if (!hasCharge) {
				for (int i = 0; i < 3; ++i) {
					pageItems[i] = new ZPageTableItem(this, true);
					pageItems[i].setId(i);
					pageItems[i].setLabels (
							planInfo .describeResource(plans[i]), "本月剩余", "本月已用");
					if(boolYytc!=null)
						text = plans[i].getMax()>0?plans[i].getRemain()+"分钟":"0分钟";
					else
						text = plans[i].getMax()>0?plans[i].getRemain()+"分钟":"无赠送";
					pageItems[i].setValues (text, plans[i].getUsed() + "分钟");
					appIconLayoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					appIconLayoutParams.setMargins(
							(int)(5 * density),
							(int)(7 * density),
							(int)(5 * density),
							(int)(3 * density)
					);
					appIconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

					parent.addView ( pageItems[i], appIconLayoutParams);
				}
			}


		}
	}


	/**
	 * The receiver listens for the plugin action on the application context rather than the
	 * activity, and the field keeps the instance reachable.
	 */
	static void registerPluginReceiver(ZActCall call) {
		call.pluginReceiver = new PluginVarReceiver(call);
		IntentFilter filter = new IntentFilter("cn.com.wali.zft.plugin.var");
		call.getApplicationContext().registerReceiver(call.pluginReceiver, filter);
	}

	//已设置套餐或费率时打开目标页面,否则提示先进行设置
	static void openWithPlanCheck(ZActCall call, Class target) {
		if (ZftDataBuffer.getInstance().getSubscriptionSettings() != null) {
			call.startActivity(new Intent(call, target));
		} else {
			// When no subscription settings exist, the user gets a confirm dialog instead, and
			// SettingsCallbackAdapter handles its buttons.
			new ConfirmDialog(call, "提示", "您未设置套餐或费率,请先进行设置", null,
					"确定", "取消", new SettingsCallbackAdapter(call));
		}
	}


	/**
	 * Created during field initialisation, before buildLayout runs, and later passed to the
	 * three-button row.
	 */
	private View.OnClickListener middleButtonListener = new CallButtonClickListener (this);

	private View.OnClickListener bottomBarListener = new CallNavigationClickListener (this);


	/**
	 * 在定时任务D4的命令包中查找CXTCYL短信命令,
	 * 找到时返回其第一条命令的描述和标题,否则返回null
	 * @param context
	 * @return
	 */
	public static String[] getServiceNumbers(Context context) {
		// Each task argument names a command package, which CommandLoader loads.
		String[] commands = TaskManager.getInstance().getTaskArgs("D4");
		String[] numbers = null;
		if (commands != null) {
			numbers = new String[commands.length];

			for (int i = 0; i < commands.length; i++) {
				CommandPackage cp = CommandLoader.load(context, commands[i]);
				if (cp == null) continue; // a task whose package is not downloaded
				CommandDefinition[] cds = cp.getCommands();
				// Only packages with id "SMS" are recorded in numbers; the method returns at the
				// first one named CXTCYL, using its first command, which must exist.
				if ("SMS".equals(cp.getId())) {
					numbers[i] = cp.getName();

					if (numbers[i].equals("CXTCYL")) {
						return new String[] { cds[0].description, cds[0].title };
					}
				}
			}
		}

		// Reached when task D4 has no arguments or none of its packages is an SMS package named
		// CXTCYL.
		return null;
	}


	@Override
	public final void refresh() {
		super.refresh();
		// Without this, every refresh would add another notice bar and another set of plan items.
		noticeContainer.removeAllViews();
		noticeBar = new ZTitleNoticeBar(this);
		noticeBar.setIcon(R.drawable.hint_icon);
		noticeBar.setShowButton(false);
		LinearLayout.LayoutParams noticeBarLayoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		noticeBarLayoutParams.setMargins(
				(int)(7 * density),
				(int)(10 * density),
				(int)(7 * density),
				0
		);
		noticeContainer.addView(noticeBar, noticeBarLayoutParams);
		// This call replaces plans and freeIndices, so the index lookups below always match the
		// bill just loaded.
		fillPlanItems(noticeContainer);
		//根据赠送分钟数最少和最多的资源给出提示
		int minIndex = findExtremeIndex(freeIndices, false);
		// Both lookups use the same list of positive allowances, so whenever minIndex is at least
		// 0, maxIndex is too, and plans[maxIndex] is safe to read.
		int maxIndex = findExtremeIndex(freeIndices, true);
		String notice;
		if (settings.getValue("YYTCID") != null) {
			if (minIndex >= 0) {
				// A resource counts as low when less than 20% of its allowance remains. Example:
				// max 100, remain 15 gives 15 < 20.0, so the green warning is used.
				if (plans[minIndex].getRemain() < plans[minIndex].getMax() * 0.2) {
					notice = "<font color=green>本月剩余分钟数即将用尽,请节约使用";
				} else {
					notice = "本月剩余分钟数充足,请放心使用";
				}
				// Checked after the low test so that it overrides it: an exhausted largest
				// allowance always shows the red over-limit text.
				if (plans[maxIndex].getRemain() <= 0) {
					notice = "<font color=red>本月分钟数已经超限,请谨慎使用</font>";
				}
			} else {
				// Without YYTCID and without free resources, the notice stays empty and the bar is
				// hidden instead.
				notice = "您的套餐没有赠送通话分钟数";
			}
		} else if (minIndex >= 0) {
			if (plans[minIndex].getRemain() < plans[minIndex].getMax() * 0.2) {
				notice = "<font color=green>本月剩余分钟数即将用尽,请节约使用";
			} else {
				notice = "本月剩余分钟数充足,请放心使用";
			}
			if (plans[maxIndex].getRemain() <= 0) {
				notice = "<font color=red>本月分钟数已经超限,请谨慎使用";
			}
		} else {
			notice = "";
		}
		if ("".equals(notice)) {
			// The bar is recreated on each refresh, so hiding it lasts only until the next
			// refresh.
			noticeBar.setVisibility(View.GONE);
		} else {
			noticeBar.setNotice(notice, -1);
		}
	}


	@Override
	protected final void buildLayout(boolean isFullActivity) {
		// The base layout is always built as a full activity, whatever argument was passed in.
		super.buildLayout(true);
		//first check whether free plan exists
		settings = SettingsStore2.getInstance();
		// This local variable hides the balanceDay field; it drives the resource check and the
		// chart below.
		int balanceDay = Integer.valueOf(settings.getValue("BALANCEDAY", "1"));
		planManager = MonthlyUsageStore.getInstance();
		hasFreeMinutes = 0;
		noticeMessages = new ArrayList(10);
		UsageResource[] planResources = planManager.getRecord(balanceDay).getBill().getResources();
		for (int i = 0; i < planResources.length; i++) {
			if (planResources[i].getMax() > 0) {
				hasFreeMinutes = 1;
			}
		}
		// calendar receives the stored reminder time and cal holds the current time; a reminder
		// repeats only when their year or day-of-year differ, so it shows at most once per
		// calendar day.
		Calendar calendar = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(cal.getTimeInMillis());
		// With subscription settings present, the no-free-minutes text is queued; without them,
		// the text asking the user to set free minutes is queued. Both point to
		// ZCallFreeResourceSetting.
		if(ZftDataBuffer.getInstance().getSubscriptionSettings()!=null){
			if(settings.getValue("call_notice_res_time")!=null){
				//如果存在时间不为空
				calendar.setTimeInMillis(Long.valueOf(settings.getValue("call_notice_res_time")));
				//没有赠送分钟数、未设置不再提醒且不在上次提醒的同一天时提醒
				if(hasFreeMinutes==0 && (!"true".equals(settings.getValue("call_no_notice_res"))) && (cal.get(Calendar.YEAR)!=calendar.get(Calendar.YEAR) || cal.get(Calendar.DAY_OF_YEAR)!=calendar.get(Calendar.DAY_OF_YEAR))){
					noticeMessages.add(this.getResources().getString(R.string.call_notice_no_free_minutes));
					noticeTargets.add(ZCallFreeResourceSetting.class);
				}
			}else{
				//否则时间为空，且没有设置为不再提醒
				if(hasFreeMinutes==0 && (!"true".equals(settings.getValue("call_no_notice_res")))){
					noticeMessages.add(this.getResources().getString(R.string.call_notice_no_free_minutes));
					noticeTargets.add(ZCallFreeResourceSetting.class);
				}
			}
		}else{
			//每天提醒的时间获取到了
			if(settings.getValue("call_notice_res_time")!=null){
				calendar.setTimeInMillis(Long.valueOf(settings.getValue("call_notice_res_time")));
				if(hasFreeMinutes==0 && (!"true".equals(settings.getValue("call_no_notice_res"))) && (cal.get(Calendar.YEAR)!=calendar.get(Calendar.YEAR) || cal.get(Calendar.DAY_OF_YEAR)!=calendar.get(Calendar.DAY_OF_YEAR))){
					noticeMessages.add(this.getResources().getString(R.string.call_notice_set_free_minutes));
					noticeTargets.add(ZCallFreeResourceSetting.class);
				}
			}else{
				if(hasFreeMinutes==0 && (!"true".equals(settings.getValue("call_no_notice_res")))){
					noticeMessages.add(this.getResources().getString(R.string.call_notice_set_free_minutes));
					noticeTargets.add(ZCallFreeResourceSetting.class);
				}
			}
		}
		// A second, independent reminder for a missing plan uses its own keys call_notice_tc_time
		// and call_no_notice_tc, so at most two messages are queued, with the free-minute one
		// first.
		SubscriptionSettings ss = ZftDataBuffer.getInstance().getSubscriptionSettings();
		//添加话费专属业务是否开通的判断
		if(settings.getValue("call_notice_tc_time")!=null){
			calendar.setTimeInMillis(Long.valueOf(settings.getValue("call_notice_tc_time")));
			if(ss ==null && (!"true".equals(settings.getValue("call_no_notice_tc"))) && (cal.get(Calendar.YEAR)!=calendar.get(Calendar.YEAR) || cal.get(Calendar.DAY_OF_YEAR)!=calendar.get(Calendar.DAY_OF_YEAR))){
				noticeMessages.add(this.getResources().getString(R.string.call_notice_no_plan));
				noticeTargets.add(ZCallSetting.class);
			}
		}else {
			if(ss ==null && (!"true".equals(settings.getValue("call_no_notice_tc")))){
				noticeMessages.add(this.getResources().getString(R.string.call_notice_no_plan));
				noticeTargets.add(ZCallSetting.class);
			}
		}
		Logger.info("=="+noticeMessages.toString());
		// The banner needs at least two resources; it shows only the first queued message, and its
		// close icon gets its own listener.
		if (planResources[0].getMax() == 0 && planResources[1].getMax() == 0 && noticeMessages.size() !=0) {
			freeNoticeLayout = new RelativeLayout(this);
			noticeText = new TextView(this);
			noticeText.setText(noticeMessages.get(0).toString());
			noticeText.setGravity(Gravity.CENTER_VERTICAL);
			noticeText.setPadding((int)(20 * density), 0, 0, 0);
			noticeText.setTextColor(getResources().getColor(R.color.call_notice_text));
			noticeText.setBackgroundResource(R.drawable.call_notice_bg);
			RelativeLayout.LayoutParams relativeLayoutParams1 = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			freeNoticeLayout.addView(noticeText, relativeLayoutParams1);
			freeNoticeLayout.setOnClickListener(new CallNoticeClickListener(this));
			ImageView removeImg = new ImageView(this);
			removeImg.setBackgroundColor(getResources().getColor(android.R.color.black));
			removeImg.setPadding((int)(30 * density), (int)(6*density), (int)(10*density), (int)(6*density));
			removeImg.setImageResource(R.drawable.notice_close);
			removeImg.setOnClickListener(new CallReminderClickListener(this));
			RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Pins the close icon to the right edge.
			relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			freeNoticeLayout.addView(removeImg, relativeLayoutParams2);
			RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			headerLayout.addView(freeNoticeLayout, relativeLayoutParams3);
		}



		//======================================================
		//header部分
		//======================================================
		//创建标题栏，并添加到头部的布局中
		LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ZTitleBar headerInfoLayout = new ZTitleBar(this, R.drawable.title_call);
		headerLayout.addView(headerInfoLayout);



		//======================================================
		//content部分
		//======================================================
		//向contentLayout添加noticeContainer
		noticeContainer = new LinearLayout(this);
		noticeContainer.setOrientation(LinearLayout.VERTICAL);
		noticeContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		noticeContainer.setLayoutParams(new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams valueItemLayoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		valueItemLayoutParams.setMargins (
				(int)(5 * density),
				0,
				(int)(7 * density),
				(int)(5 * density)
		);
		contentLayout.addView(noticeContainer, valueItemLayoutParams);

		// The count 3 matches the three buttons added next, and the order of adding them is the
		// order the listener receives.
		ZMiddleBotton middleButton = new ZMiddleBotton(this, 3, middleButtonListener);
		middleButton.addButton(R.drawable.icon_fee_estimate, "费用预估");
		middleButton.addButton(R.drawable.icon_call_detail, "通话详单");
		middleButton.addButton(R.drawable.icon_history_bill, "历史账单");
		contentLayout.addView(middleButton,valueItemLayoutParams);
		//生成通话柱状图
		final ZBarChart chart = CallChartBuilder.buildCallChart(this, balanceDay);
		LinearLayout chartContainer = new LinearLayout(this);
		chartContainer.setFocusable(true);
		LinearLayout.LayoutParams chartLayoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		chartLayoutParams.setMargins(
				(int)(10 * density),
				(int)(10 * density),
				(int)(10 * density),
				(int)(10 * density)
		);
		chartContainer.addView(chart);
		contentLayout.addView(chartContainer, chartLayoutParams);

		LinearLayout textContainer = TextLayoutHelper.createTextLayout(this, "本页数据来自示例助手本机统计");
		//参数是view的宽度和高度
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(
				(int)(10 * density),
				0,
				0,
				(int)(15 * density)
		);
		contentLayout.addView(textContainer, textLayoutParams);


		//======================================================
		//footer部分
		//======================================================
		ZBottomBar footerInfoLayout = new ZBottomBar(this, 2, bottomBarListener);
		footerInfoLayout.setId(88);
		footerInfoLayout.addItem(R.drawable.icon_settings, "通话设置");
		footerInfoLayout.addItem(R.drawable.icon_recalibrate, "校正用量");
		footerLayout.addView(footerInfoLayout);
		//首次进入时显示引导图
		if (settings.getValue("firstGoCall")==null) {
			RelativeLayout guideLayout = new RelativeLayout(this);
			rootLayout.addView(guideLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams firstGuideLayoutParams = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			firstGuideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			firstGuideImage = new ImageView(this);
			firstGuideImage.setPadding((int)(50 * density), 0, 0, (int)(30 * density));
			firstGuideImage.setImageResource(R.drawable.call_guide);
			guideLayout.addView(firstGuideImage, firstGuideLayoutParams);
			//guideLayout是本层，添加一个onClickListener隐藏这个layout
			guideLayout.setOnClickListener(new HideViewClickListener2(this));
			//存上我来过哦
			settings.putValue("firstGoCall", "true");
			settings.commit();
		}

	}

	@Override
	protected final void release() {
		super.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for any other request code are ignored.
		if (1000 == requestCode)
		{
			refresh();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs the "VC" event to FlurryAgent each time the screen is created.
		FlurryAgent.logEvent("VC");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The sort order arguments 3 and 4 place help before rating.
		menu.add(0, helpMenuId, 3, R.string.help).setIcon(R.drawable.menu_help);
		menu.add(0, rateMenuId, 4, R.string.score).setIcon(R.drawable.menu_rate);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Intent nitent = null;
		switch (item.getItemId())
		{
			case helpMenuId:
				nitent = new Intent(this, ZActHelpCall.class);
				this.startActivity(nitent);
				break;
			case rateMenuId:
				// The rating dialog stacks a rating label, a star bar, a free-text field and an
				// email field, wrapped in a ScrollView so it can scroll when the content is taller
				// than the screen.
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);

				final TextView mark = new TextView(this);
				mark.setText("一般");
				mark.setPadding((int)(5 * density), 0, 0, 0);
				layout.addView(mark);
				// Five stars in half steps allow ten levels; CallRatingListener receives the label
				// so it can update the "一般" text as the rating changes.
				final RatingBar ratingBar = new RatingBar(this);
				ratingBar.setNumStars(5);
				ratingBar.setStepSize(0.5f);
				ratingBar.setOnRatingBarChangeListener(new CallRatingListener ( this, mark ));
				layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				final EditText spirit_txt_edit = new EditText(this);
				spirit_txt_edit.setGravity(Gravity.TOP);
				spirit_txt_edit.setMinLines(2);
				spirit_txt_edit.setMaxLines(5);
				spirit_txt_edit.setHint("您可以在这里填写其它意见(200字)");
				layout.addView(spirit_txt_edit);

				final EditText mail_txt_edit = new EditText(this);
				mail_txt_edit.setSingleLine();
				mail_txt_edit.setHint("留下Email,以便客服联系您");
				layout.addView(mail_txt_edit);

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				ScrollView scrollView = new ScrollView(this);
				scrollView.addView(layout, lp);

				// Only the submit button has a listener, which gets the rating bar and both text
				// fields; cancel just closes the dialog.
				new AlertDialog.Builder(this).setTitle(
						"请为本模块打分").setView(scrollView)
						.setPositiveButton("提交",
								new CallFeedbackSubmitListener ( this, ratingBar, spirit_txt_edit, mail_txt_edit ))
						.setNegativeButton(this.getResources().getString(R.string.cancel), null)
						.show();
				break;
		}
		// The base class still receives every selection, including help and rating.
		return super.onMenuItemSelected(featureId, item);
	}

}
