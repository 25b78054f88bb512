/*
 * Shows an estimate of SMS charges for the current billing cycle. buildLayout reads the balance
 * day from settings and builds a panel with a balance bar, a three-value fee table and a fixed
 * tip. refresh fills these views from the cycle record in MonthlyUsageStore and the quota config
 * in ZftDataBuffer, priced through ChargeFormatter. refresh reads the views and balance day that
 * buildLayout sets, so it must run after buildLayout.
 */
package cn.com.tc.assistant.act;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ZHallBalanceBar;
import cn.com.tc.assistant.compenents.ZPageTableThrItem;
import cn.com.tc.assistant.compenents.ZTitleBar;

import com.service.ZftDataBuffer;
import com.service.boss.QuotaConfig;

import java.text.SimpleDateFormat;

import unnamed.ChargeFormatter;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageRecord;
import unnamed.UsageResource;

/**
 * 短信费用预估查看
 */
public class ZActSmsEstimate extends ZActBase {
  private int balanceDay;
  private ZHallBalanceBar balanceBar;
  private ZPageTableThrItem feeTable;
  private SettingsStore2 prefs;

  @Override
  public final void refresh() {
    super.refresh();
    try {
      UsageRecord cycle = MonthlyUsageStore.getInstance().getRecord(Integer.valueOf(balanceDay));
      SimpleDateFormat dateFormat = new SimpleDateFormat("MM\u6708dd\u65e5");
      // The left label shows the cycle start and end in month-day form before a fixed caption.
      balanceBar.setLeftText(dateFormat.format(cycle.getStartMillis()) + "~" + dateFormat.format(cycle.getEndMillis())
          + "\u77ed\u4fe1\u8d39\u7528\u9884\u4f30");
      // Only the first SMS usage resource is priced; when getResources returns null, neither the
      // table nor the right text is updated.
      UsageResource[] stats = MonthlyUsageStore.getInstance().getRecord(balanceDay).getSmsUsage().getResources();
      QuotaConfig setting = ZftDataBuffer.getInstance().getQuotaConfig();
      if (stats != null) {
        // estimate holds the three table values at indexes 0 to 2 and a fee string at index 3;
        // when it is null the right text shows 0.0.
        String[] estimate = ChargeFormatter.describeFeeWithPlan(stats[0], setting);

        float initFee = 0.0f;
        if (estimate != null) {
          feeTable.setValues(estimate[0], estimate[1], estimate[2]);
          // A non-numeric fee string throws NumberFormatException, which is caught below and
          // leaves the right text as it was.
          initFee = Float.valueOf(estimate[3]);
        }
        // The right text carries HTML font tags, and the fee is printed as a float such as 12.5,
        // followed by a fixed suffix.
        balanceBar.setRightText("\u8d39\u7528\u9884\u4f30: <font color=#319318><big>" + initFee + "\u5143</big></font>");
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected final void buildLayout(boolean refresh) {
    super.buildLayout(true);
    prefs = SettingsStore2.getInstance();
    // Integer.parseInt throws if the stored BALANCEDAY is not numeric; the default is "1".
    balanceDay = Integer.parseInt(prefs.getString("BALANCEDAY", "1"));
    LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_sms_estimate);
    headerLayout.addView(titleBar);
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    params = new LayoutParams(LayoutParams.FILL_PARENT, 200);

    linearLayout.setLayoutParams(params);
    linearLayout.setBackgroundResource(R.drawable.estimate_panel_bg);
    params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    params.setMargins((int) (density * 10), (int) (density * 8), (int) (density * 10), 0);
    contentLayout.addView(linearLayout, params);
    balanceBar = new ZHallBalanceBar(this);
    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.setMargins((int) (2 * density), (int) (7 * density), (int) (2 * density), 0);
    params.gravity = Gravity.CENTER_HORIZONTAL; // 居中对齐
    linearLayout.addView(balanceBar, params);

    feeTable = new ZPageTableThrItem(this);
    feeTable.setTitles("\u77ed\u4fe1", "\u53d1\u9001\u5957\u5185\u77ed\u4fe1", "\u53d1\u9001\u5957\u5916\u77ed\u4fe1", "\u77ed\u4fe1\u8d39\u7528");
    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.setMargins((int) (5 * density), (int) (7 * density), (int) (5 * density), 0);
    params.gravity = Gravity.CENTER_HORIZONTAL; // 居中对齐
    linearLayout.addView(feeTable, params);
    TextView tipsTxt = new TextView(this);
    tipsTxt.setTextColor(getResources().getColor(R.color.black));
    tipsTxt.setText("\u63d0\u793a\uff1a\u4ee5\u4e0a\u6570\u636e\u4e3a\u672c\u673a\u8ba1\u7b97\u7ed3\u679c\uff0c\u4ec5\u4f5c\u53c2\u8003\uff0c\u5b9e\u9645\u6d88\u8d39\u8bf7\u4ee5\u8fd0\u8425\u5546\u6570\u636e\u4e3a\u51c6.");
    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.setMargins((int) (5 * density), (int) (7 * density), (int) (5 * density), 0);
    params.gravity = Gravity.CENTER_HORIZONTAL;
    params.leftMargin = (int) (10 * density);
    params.bottomMargin = (int) (10 * density);
    linearLayout.addView(tipsTxt, params);
  }

  @Override
  protected final void release() {
    super.release();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logs an analytics event each time this screen is created.
    com.flurry.android.FlurryAgent.logEvent("VM_estimate");// 记录进入“费用预估”版面
  }
}
