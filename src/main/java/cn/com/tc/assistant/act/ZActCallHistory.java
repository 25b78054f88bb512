/*
 * Builds a page that shows estimated call charges for one billing period, split into tiers, with
 * buttons to step to the previous or next period. buildLayout picks the current period's record
 * from MonthlyUsageStore using the stored balance day. It keeps that record's bounds in dateTime
 * and startDate/endDate, and builds the title, detail area, balance bar, disclaimer and month
 * switcher. refresh reads ms_month's call usage and the package allowances from ZftDataBuffer,
 * rebuilds one table item per tier, and puts the summed estimate in the balance bar. onClick moves
 * ms_month to the adjacent record and calls refresh again. Both refresh and onClick rely on the
 * views and record that buildLayout sets up.
 */
package cn.com.tc.assistant.act;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ZHallBalanceBar;
import cn.com.tc.assistant.compenents.ZPageTableItem;
import cn.com.tc.assistant.compenents.ZTitleBar;

import com.service.ZftDataBuffer;
import com.service.boss.ChargeUnit;
import com.service.boss.SubscriptionSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.BillSource;
import unnamed.ChargeFormatter;
import unnamed.MonthlyUsageStore;
import unnamed.UsageResource;
import unnamed.SettingsStore2;
import unnamed.UsageRecord;

/**
 * 通话记录页面
 * <p>
 * 展示月度通话用量统计，支持上月/下月切换查看不同账单周期的数据。
 * 通过{@link MonthlyUsageStore}获取对应周期的账单数据，
 * 并结合{@link SubscriptionSettings}中的套餐信息计算通话费用预估。
 * </p>
 */
public class ZActCallHistory extends ZActBase implements OnClickListener {

	private ZHallBalanceBar cs_balance_bar;
	/**
	 * Store of every billing-period record; onClick searches it for the period next to the one
	 * shown.
	 */
	private MonthlyUsageStore ms_period;
	private SettingsStore2 rc;
	/**
	 * startDate and endDate mirror dateTime as calendars so year, month and day can be read for
	 * the labels.
	 */
	private Calendar startDate;
	private Calendar endDate;
	/**
	 * Label text shared by the month switcher and the balance bar's left side.
	 */
	private String year_month;
	private TextView yearmonth;
	
	/**
	 * Record for the period now shown; refresh reads its call usage.
	 */
	private UsageRecord ms_month;
	
	private UsageResource[] cs_prices;

	private ZPageTableItem[] cs_items; //展套餐列表

	private LinearLayout cs_detail_linearlayout;

	private LinearLayout cs_linear_child;

	/**
	 * Start and end of the shown period in epoch milliseconds, in slots 0 and 1; navigation
	 * compares other records' bounds against these values.
	 */
	private long[] dateTime;
	
	/**
	 * 刷新页面数据
	 * <p>
	 * 获取当前账单周期的通话用量，计算各档费用明细，
	 * 并更新通话费用预估显示。
	 * </p>
	 */
	@Override
	public final void refresh() {
		super.refresh(); //页面刷新
		
		// Clears the previous tier items so repeated refreshes do not stack duplicates.
		cs_linear_child.removeAllViews(); //移除所有子视图
		BillSource info = ms_month.getCallUsage(); //获取当前周期话费对象

		cs_prices = info.getResources(); //获取每档话费
		SubscriptionSettings pkg = ZftDataBuffer.getInstance().getSubscriptionSettings();

		// Five allowances in tier order; position i pairs with cs_prices[i] both for the item text
		// and for the total.
		int[] amount = new int[]{
				pkg.getCallLimit(),
				pkg.getBillingStep(),
				pkg.getSmsLimit(),
				pkg.getFourthAllowance(),
				pkg.getFifthAllowance()};

		// Usage figure per tier, passed to calculateTotalFee once all tiers are processed.
		int[] use = new int[amount.length];
		ChargeUnit beyond_country_cost = pkg.getBillingUnit();
		ChargeUnit beyond_cost = pkg.getExtraBillingUnit();
		boolean count_beyond = pkg.isCountBeyond();
		int included_cn_sms = pkg.getFreeSms();

		// With no tiers, nothing is rebuilt, so the list stays empty and the balance bar shows the
		// current label with no total.
		if (cs_prices != null) {
			cs_items = new ZPageTableItem[cs_prices.length];
			// Walks a fixed five tiers to match amount, so cs_prices must hold at least five
			// entries and cs_items at least five slots.
			for (int i = 0; i < 5; i++) {

				String[] ret = null;
				// Tiers other than 1 are charged on their allowance unchanged.
				if(i != 1){
					ret = ChargeFormatter.describeFee(cs_prices[i], amount[i]);
					use[i] = amount[i];
				}else{
					// Tier 1 is scaled by ten when the extra billing unit is E6Second. When
					// count_beyond is false it also adds the free quota, scaled by the main
					// billing unit. Example: amount 30, both units E6Second, free 20 and
					// count_beyond false gives use 300 + 200 = 500.
					if (count_beyond) {
						if (beyond_cost == ChargeUnit.E6Second) {
							// With count_beyond set, the free quota is left out and only the unit
							// scaling applies, e.g. 30 becomes 300.
							ret = ChargeFormatter.describeFee(cs_prices[i], amount[i] * 10);
							use[i] = amount[i] * 10;
						} else {
							ret = ChargeFormatter.describeFee(cs_prices[i], amount[i]);
							use[i] = amount[i];
						}
					} else {
						if (beyond_cost == ChargeUnit.E6Second) {
							use[i] = amount[i] * 10;
						} else {
							use[i] = amount[i];
						}
						// 加上免费额度，按计费单位换算
						if (beyond_country_cost == ChargeUnit.E6Second) {
							use[i] += included_cn_sms * 10;
						} else {
							use[i] += included_cn_sms ;
						}
						ret = ChargeFormatter.describeFee(cs_prices[i], use[i]);
					}
				}
				// Each refresh creates new item views; the old ones were removed above.
				cs_items[i] = new ZPageTableItem(this, true); //取得对象空间
				cs_items[i].setId(i);
			
				// The header takes ret[2] and the values take ret[0] and ret[1], so describeFee
				// must return at least three entries. Every branch above assigns ret.
				cs_items[i].setHeader(info.describeResource(cs_prices[i]) ,
						ret[2], "通话费用");
				cs_items[i].setValues(ret[0], ret[1]);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in dp, converted to pixels through the base class density.
				params.setMargins((int) ( 7 * density),
						0,
						(int) ( 7 * density),
						(int) ( 7 * density));
				params.gravity = Gravity.CENTER_HORIZONTAL;
				
				cs_linear_child.addView(cs_items[i], params);

			}
			// The total is built from the use array, so the scaling and free quota applied
			// to tier 1 enter it.
			String correctedPrice = ChargeFormatter.calculateTotalFee(cs_prices,use);
			cs_balance_bar.setLeftText(year_month + "通话费用预估");
			// The total is wrapped in font and big tags so it appears in green and larger than the
			// label.
			cs_balance_bar.setRightText("<font color=#319318><big>" + correctedPrice + "</big></font>");
		} else {
			cs_balance_bar.setLeftText(year_month + "通话费用预估");
			cs_balance_bar.setRightText("");
		}
	}

	@Override
	protected final void buildLayout(boolean useless) {
		// The base layout is built first so headerLayout, contentLayout and footerLayout exist
		// before views are added to them.
		super.buildLayout(true);

		rc = SettingsStore2.getInstance();
		ms_period = MonthlyUsageStore.getInstance(); //获取通话记录对象
		
		startDate = Calendar.getInstance();
		endDate = Calendar.getInstance();
		int day = Integer.parseInt(rc.getString("BALANCEDAY", "1"));

		dateTime = new long[2];
		
		// The balance day defaults to "1" when unset; a non-numeric stored value makes
		// Integer.valueOf throw NumberFormatException.
		int balanceDay = Integer.valueOf(SettingsStore2.getInstance().getString("BALANCEDAY", "1"));
		ms_month = ms_period.getRecord(balanceDay);
		dateTime[0] = ms_month.getStartMillis();
		dateTime[1] = ms_month.getEndMillis();

		Date st_date = new Date( dateTime[0]);
		Date en_date = new Date( dateTime[1]);
		startDate.setTime(st_date);
		endDate.setTime(en_date);
		// Calendar months are zero-based, hence +1 for display.
		int sm = startDate.get(Calendar.MONTH) + 1;
		int em = endDate.get(Calendar.MONTH) + 1;
		// Full range label, e.g. a period from the 15th of month 3 to the 14th of month 4 gives
		// year+"年3月15日~4月14日".
		year_month = startDate.get(Calendar.YEAR) + "年" +
				sm + "月" +
				startDate.get(Calendar.DAY_OF_MONTH) + "日~" +
				em + "月" +
				endDate.get(Calendar.DAY_OF_MONTH) + "日";

		LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		ZTitleBar title = new ZTitleBar(this,
				R.drawable.img_activitytitle_callhistory);

		headerLayout.addView(title);

		LinearLayout commonLayout = new LinearLayout(this);

		cs_detail_linearlayout = new LinearLayout(this);
		cs_detail_linearlayout.setOrientation(LinearLayout.VERTICAL);
		cs_detail_linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		cs_detail_linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		cs_detail_linearlayout
				.setBackgroundResource(R.drawable.img_background_top);

		LinearLayout.LayoutParams contentViewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentViewparams.setMargins((int) ( 7 * density),
				(int) ( 8 * density),
				(int) ( 7 * density), 0);

		commonLayout.addView(cs_detail_linearlayout, contentViewparams);
		
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(commonLayout);
		
		contentLayout.addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The balance bar goes first in the detail area, above the tier list, so the total shows
		// at the top.
		cs_balance_bar = new ZHallBalanceBar(this);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins((int) ( 2 * density),
				(int) ( 7 * density),
				(int) ( 2 * density),
				(int) ( 5 * density));
		p.gravity = Gravity.CENTER_HORIZONTAL;
		cs_detail_linearlayout.addView(cs_balance_bar, p);

		// Container that refresh empties and refills with tier items.
		cs_linear_child = new LinearLayout(this);
		cs_linear_child.setOrientation(LinearLayout.VERTICAL);
		cs_linear_child.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cs_detail_linearlayout.addView(cs_linear_child, lpp);
		
		TextView tv = new TextView(this);
		tv.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		tv.setText("提示：以上数据为本机计算结果，仅作参考，实际消费请以运营商数据为准.");
		
		LinearLayout.LayoutParams lpptv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpptv.setMargins((int) ( 5 * density), (int) ( 7 * density), (int) ( 5 * density), 0);
		lpptv.gravity = Gravity.CENTER_HORIZONTAL;
		lpptv.leftMargin = (int) (10 * ZActBase.density);	
		lpptv.bottomMargin = (int) (10 * ZActBase.density);	
		cs_detail_linearlayout.addView(tv, lpptv);
		
		// 上月 下月
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout ll = new LinearLayout(this);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		ImageView up_month = new ImageView(this);
		up_month.setImageResource(R.drawable.img_button_last);
		// Ids 1 and 2 are the cases onClick switches on.
		up_month.setId(1);

		up_month.setOnClickListener(this);
		LinearLayout.LayoutParams up_month_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(up_month, up_month_params);

		int month = startDate.get(Calendar.MONTH) + 1;
		yearmonth = new TextView(this);
		// Replaces the full range label with just year and month, so until the user navigates,
		// both the switcher and the balance bar show this shorter text.
		year_month = startDate.get(Calendar.YEAR) + "年"
				+ month
				+ "月" ;
		yearmonth.setText(year_month);
		yearmonth.setGravity(Gravity.CENTER);
		yearmonth.setTextColor(getResources().getColor(
				R.color.bottom_bar_text));
		yearmonth.setBackgroundResource(R.drawable.img_background_time);
		LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(
				(int) ( 200 * density),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(yearmonth, m);

		ImageView next_month = new ImageView(this);
		next_month.setId(2);
		next_month.setOnClickListener(this);
		next_month.setImageResource(R.drawable.img_button_next);
		LinearLayout.LayoutParams next_month_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(next_month, next_month_params);

		LinearLayout.LayoutParams date_layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		date_layout.setMargins((int) (10 * density), 0, (int) (10 * density),
				(int) (10 * density));
		layout.addView(ll, date_layout);

		footerLayout.addView(layout);

	}

	@Override
	protected final void release() {
		super.release();
		
	}

	@Override
	public void onClick(View v) {
		// The lookup below needs periods that meet exactly. The previous record must end on the
		// very millisecond the current one starts, and the next must start where it ends. The
		// first match wins.
		ArrayList<UsageRecord> items = ms_period.getRecords();
		switch (v.getId()) {
		case 1:// 上一个月
			int i = 0;
			int flag = 0;
			for (i = 0; i < items.size(); i++) {
				// A record whose end equals the current start is taken as the previous period; its
				// bounds become the new dateTime.
				if (items.get(i).getEndMillis() == dateTime[0]) {
					ms_month = items.get(i);
					dateTime[0] = items.get(i).getStartMillis();
					dateTime[1] = items.get(i).getEndMillis();
					Date st_date = new Date(dateTime[0]);
					Date en_date = new Date(dateTime[1]);
					startDate.setTime(st_date);
					endDate.setTime(en_date);
					int sm = startDate.get(Calendar.MONTH) + 1;
					int em = endDate.get(Calendar.MONTH) + 1;
					year_month = startDate.get(Calendar.YEAR) + "年" +
							sm + "月" +
							startDate.get(Calendar.DAY_OF_MONTH) + "日~" +
							em + "月" +
							endDate.get(Calendar.DAY_OF_MONTH) + "日";

					yearmonth.setText(year_month);
					flag = 1;
					refresh();
					break;
				}
			}
			// When no record meets the current start, the shown period stays as it was and a toast
			// reports it.
			if (flag == 0) 
				Toast.makeText(this, "无上月份数据", Toast.LENGTH_SHORT).show();
			break;

		case 2:// 下一个月
			int k = 0;
			flag = 0;
			for (k = 0; k < items.size(); k++) {
				// A record whose start equals the current end is taken as the next period.
				if (items.get(k).getStartMillis() == dateTime[1]) {
					ms_month = items.get(k);
					dateTime[0] = items.get(k).getStartMillis();
					dateTime[1] = items.get(k).getEndMillis();
					Date st_date1 = new Date( dateTime[0]);
					Date en_date1 = new Date( dateTime[1]);
					startDate.setTime(st_date1);
					endDate.setTime(en_date1);
					int sm = startDate.get(Calendar.MONTH) + 1;
					int em = endDate.get(Calendar.MONTH) + 1;
					year_month = startDate.get(Calendar.YEAR) + "年" +
							sm + "月" +
							startDate.get(Calendar.DAY_OF_MONTH) + "日~" +
							em + "月" +
							endDate.get(Calendar.DAY_OF_MONTH) + "日";

					yearmonth.setText(year_month);
					flag = 1;
					refresh();
					break;
				}
			}
			if (flag == 0) 
				Toast.makeText(this, "无下月份数据", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records an analytics event each time the page is created.
		com.flurry.android.FlurryAgent.logEvent("VC_history");
	}

}
