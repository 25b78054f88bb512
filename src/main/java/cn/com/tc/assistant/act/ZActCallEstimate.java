/*
 * Shows an estimate of this billing period's call charges, with one table item per plan resource
 * and a total. buildLayout creates a scrolling panel and adds the balance bar first, then calls
 * fillEstimates. fillEstimates reads five usage figures from the subscription settings, adjusts
 * the second one, formats each through ChargeFormatter.describeFee and writes the summed total
 * into the balance bar. A fixed note below says the figures are worked out on the device and are
 * for reference only.
 */
package cn.com.tc.assistant.act;

import android.view.Gravity;
import cn.com.tc.assistant.R;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.compenents.ZHallBalanceBar;
import cn.com.tc.assistant.compenents.ZPageTableItem;
import cn.com.tc.assistant.compenents.ZTitleBar;

import com.service.ZftDataBuffer;
import com.service.boss.ChargeUnit;
import com.service.boss.SubscriptionSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.BillSource;
import unnamed.ChargeFormatter;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

/**
 * Activity for the call cost estimate page; all of its content is built during buildLayout.
 */
public class ZActCallEstimate extends ZActBase
{
  /**
   * Plan resources taken from the period's call usage; entry i pairs with the i-th usage figure in
   * fillEstimates.
   */
  private UsageResource[] planItems;
  private ZPageTableItem[] tableItems;
  private BillSource estimator;
  private SettingsStore2 prefs;

  private MonthlyUsageStore callManager;
  private int balanceDay;
  private LinearLayout contentLayout3;
  private ZHallBalanceBar balanceBar;

  /**
   * Reads the period for BALANCEDAY, adds a fee row for each of five resources and sets the
   * balance bar texts; balanceBar and prefs must exist before this runs.
   */
  private void fillEstimates(LinearLayout layout)
  {
    this.balanceDay = Integer.parseInt(this.prefs.getString("BALANCEDAY", "1"));
    this.callManager = MonthlyUsageStore.getInstance();
    this.estimator = callManager.getRecord(this.balanceDay).getCallUsage();

    this.planItems = this.estimator.getResources();

    SubscriptionSettings sub = ZftDataBuffer.getInstance().getSubscriptionSettings();

    // Usage figures in a fixed order from getCallLimit, getBillingStep, getSmsLimit,
    // getSpecialCallLimit and getGroupCallLimit; these are the five slots the loop walks.
    int[] oldBuffers = new int[5];
    oldBuffers[0] = sub.getCallLimit();
    oldBuffers[1] = sub.getBillingStep();
    oldBuffers[2] = sub.getSmsLimit();
    oldBuffers[3] = sub.getSpecialCallLimit();
    oldBuffers[4] = sub.getGroupCallLimit();

    int[] newBuffers = new int[oldBuffers.length];

    ChargeUnit callUsageRate = sub.getBillingUnit();
    ChargeUnit mobileUsageRate = sub.getMobileBillingUnit();

    boolean isMonthPlan = sub.isMonthPlan();
    int sms = sub.getFreeSms();
    
    if (this.planItems != null)
    {
      this.tableItems = new ZPageTableItem[this.planItems.length];

      // Always walks indices 0 to 4, so a non-null planItems needs at least five entries or the
      // loop throws; only index 1 is adjusted, and the rest pass through unchanged.
      for (int index = 0; index < 5; index++)
      {
    	  String[]  rst = null;
        if (index != 1){
          rst = ChargeFormatter.describeFee(this.planItems[index], oldBuffers[index]);
          newBuffers[index] = oldBuffers[index];
        }else if (isMonthPlan){
			if (mobileUsageRate==ChargeUnit.E6Second)
			{
	            rst = ChargeFormatter.describeFee(this.planItems[index], 10 * oldBuffers[index]);
	            newBuffers[index] = (10 * oldBuffers[index]);
			}else{
	            rst = ChargeFormatter.describeFee(this.planItems[index], oldBuffers[index]);
	            newBuffers[index] = oldBuffers[index];
			}
        }else if (mobileUsageRate==ChargeUnit.E6Second){
			// values in E6Second units are scaled by 10
			if (callUsageRate==ChargeUnit.E6Second)
			{
	            // Off a month plan, free SMS is added to index 1: the mobile unit decides whether
	            // the base is multiplied by 10, the call unit whether the SMS count is; base 30,
	            // SMS 5, both E6Second gives 300 + 50 = 350.
	            newBuffers[index] = (10 * oldBuffers[index] + 10 * sms);
	            rst = ChargeFormatter.describeFee(this.planItems[index], newBuffers[index]);
			}else{
	            // Mobile E6Second only: base 30 and SMS 5 give 300 + 5 = 305.
	            newBuffers[index] = (10 * oldBuffers[index] + sms);						
	            rst = ChargeFormatter.describeFee(this.planItems[index], newBuffers[index]);
			}
		}else{
			if (callUsageRate==ChargeUnit.E6Second)
			{
	            // Call unit E6Second only: base 30 and SMS 5 give 30 + 50 = 80; with neither unit
	            // E6Second the next branch gives 35.
	            newBuffers[index] = (oldBuffers[index] + 10*sms);
	            rst = ChargeFormatter.describeFee(this.planItems[index], newBuffers[index]);
			}else{
	            newBuffers[index] = (oldBuffers[index] + sms);						
	            rst = ChargeFormatter.describeFee(this.planItems[index], newBuffers[index]);
			}
        }
    	
        this.tableItems[index] = new ZPageTableItem(this, true);
        this.tableItems[index].setId(index);
        // describeFee's result supplies header text in slot 2 and the two shown values in slots 0
        // and 1.
        this.tableItems[index].setHeader(this.estimator.describeResource(this.planItems[index]), rst[2], "通话费用");
        this.tableItems[index].setValues(rst[0], rst[1]);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int)(7.0F * ZActBase.density), 0, (int)(7.0F * ZActBase.density), (int)(7.0F * ZActBase.density));
        // 1 is Gravity.CENTER_HORIZONTAL.
        params.gravity = 1;
        layout.addView(this.tableItems[index], params);
      }

    }

    Calendar c = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("MM月dd日");

    // The estimate spans from the period start to now, both shown as month and day.
    String endString = format.format(Long.valueOf(c.getTimeInMillis()));
    String beginString = format.format(Long.valueOf(this.callManager.getRecord(this.balanceDay).getStartMillis()));
    // The total uses the adjusted figures, so index 1 counts with its SMS and unit scaling; if
    // planItems is null, all five figures stay 0.
    String cost = ChargeFormatter.calculateTotalFee(this.planItems, newBuffers);

    this.balanceBar.setLeftText(beginString + "~" + endString + "通话费用预估");
    // The total is wrapped in font and big tags with colour #319318.
    this.balanceBar.setRightText("<font color=#319318><big>" + cost + "</big></font>");
  }

  public final void refresh()
  {
    super.refresh();
  }

  /**
   * The base layout is always built full-screen, whatever isFullScreen says; prefs is set before
   * fillEstimates reads BALANCEDAY from it.
   */
  protected final void buildLayout(boolean isFullScreen)
  {
    super.buildLayout(true);
    this.prefs = SettingsStore2.getInstance();

    LinearLayout mainPanel = new LinearLayout(this);

    LinearLayout.LayoutParams mainPanelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_call_estimate);

    this.headerLayout.addView(titleBar);
    this.contentLayout3 = new LinearLayout(this);
    this.contentLayout3.setOrientation(LinearLayout.VERTICAL);
    this.contentLayout3.setGravity(Gravity.CENTER_HORIZONTAL);

    this.contentLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    this.contentLayout3.setBackgroundResource(R.drawable.estimate_panel_bg);

    LinearLayout.LayoutParams scrollViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    scrollViewParam.setMargins((int)(7.0F * ZActBase.density), (int)(8.0F * ZActBase.density), (int)(7.0F * ZActBase.density), 0);
    mainPanel.addView(this.contentLayout3, scrollViewParam);
    ScrollView scrollView = new ScrollView(this);
    scrollView.addView(mainPanel);
    this.contentLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    // Created and added before fillEstimates, which writes its left and right text, so it sits at
    // the top of the panel above the fee rows.
    this.balanceBar = new ZHallBalanceBar(this);
    LinearLayout.LayoutParams balanceBarParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    balanceBarParam.setMargins((int)(2.0F * ZActBase.density), (int)(7.0F * ZActBase.density), (int)(2.0F * ZActBase.density), (int)(5.0F * ZActBase.density));
    balanceBarParam.gravity = LinearLayout.VERTICAL;

    this.contentLayout3.addView(this.balanceBar, balanceBarParam);

    fillEstimates(this.contentLayout3);

    TextView textView = new TextView(this);
    textView.setTextColor(getResources().getColor(R.color.bottom_bar_text));

    textView.setText("提示：以上数据为本机计算结果，仅作参考，实际消费请以运营商数据为准.");

    LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    textViewParam.setMargins((int)(7.0F * ZActBase.density), (int)(7.0F * ZActBase.density), (int)(7.0F * ZActBase.density), (int)(5.0F * ZActBase.density));
    textViewParam.gravity = LinearLayout.VERTICAL;
    textViewParam.leftMargin = (int)(10.0F * ZActBase.density);
    textViewParam.bottomMargin = (int)(10.0F * ZActBase.density);
    this.contentLayout3.addView(textView, textViewParam);
  }

  protected final void release()
  {
    super.release();
  }

  /**
   * Logs the VC_estimate analytics event through Flurry after base creation.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    com.flurry.android.FlurryAgent.logEvent("VC_estimate");
  }
}
