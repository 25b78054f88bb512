/*
 * Shows the itemised call list for one billing period and lets the user step to the neighbouring
 * periods. buildLayout builds the sort tabs, column header, list and period arrows, then
 * queryRange points an AppComponents filter at the period's start and end millis, sorted by date
 * descending. onDataReceived turns a list of AppInfo items into row maps keyed "one" to "seven"
 * and posts them as message 10000. onFinished instead puts a single placeholder row into
 * recordList and posts an empty 10000. rangeBounds holds the period on screen, and the arrows in
 * onClick rewrite it in place before each new query.
 */
package cn.com.tc.assistant.act;

import android.view.Gravity;
import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tc.assistant.compenents.MessageListAdapter;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZLineView;
import cn.com.tc.assistant.compenents.ZListView;
import cn.com.tc.assistant.compenents.ZTitleBar;

import com.service.ZftDataBuffer;
import com.service.boss.NumberRule;
import com.service.boss.SubscriptionSettings;
import com.evteria.android.provider.CallsContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppComponents;
import unnamed.AppInfo;
import unnamed.DateRange;
import unnamed.Logger;
import unnamed.MonthlyUsageStore;
import unnamed.ResultListener;
import unnamed.SettingsStore2;
import unnamed.SortOrder;
import unnamed.StatColumn;
import unnamed.UsageRecord;

/**
 * Activity for the call list, acting as its own result listener, as click listener for the two
 * period arrows and as long-click listener for list rows.
 */
public class ZActCallDetail extends ZActBase
  implements ResultListener, View.OnClickListener, AdapterView.OnItemLongClickListener
{
  /**
   * Index of the row last long-pressed, stored before the action dialog opens.
   */
  int selectedPosition;
  /**
   * Current query filter; queryRange replaces it with a new instance, and a successful return from
   * request 9999 swaps in the shared instance.
   */
  AppComponents callFilter;
  ArrayList<NumberRule> records;
  MessageListAdapter adapter;
  /**
   * Row maps handed to MessageListAdapter; buildLayout creates or clears it, and onFinished
   * refills it with one placeholder row.
   */
  List<HashMap<String, Object>> recordList;
  private ZListView listView;
  private LinearLayout tabRow;
  private LinearLayout headerRow;
  private SettingsStore2 prefs = SettingsStore2.getInstance();
  private String rangeText;

  /**
   * Billing-cycle day read from BALANCEDAY as an int, default 1; it picks the period that
   * MonthlyUsageStore returns for the first list query.
   */
  private int balanceDay;
  private MonthlyUsageStore callManager;
  /**
   * Period used for the first range label; it is looked up with BALANCEDAY read as a string,
   * separately from balanceDay.
   */
  private UsageRecord currentRange;
  /**
   * Start and end millis of the period on screen; onClick overwrites both slots in place and
   * passes this same array to queryRange.
   */
  long[] rangeBounds;
  /**
   * Set once in buildLayout to the period the label was first built from.
   */
  private long[] lastRange;
  private Calendar startCalendar;
  private Calendar endCalendar;
  private TextView rangeLabel;
  String lastNumber;
  TextView sortByTimeView;
  TextView sortByDurationView;
  TextView sortByCostView;
  /**
   * Receives message 10000 from onDataReceived and onFinished.
   */
  private Handler handler = new CallDetailHandler(this);
  NumberRule bossInfo;
  SubscriptionSettings userInfo;
  ZftDataBuffer dataBuffer;

  /**
   * Builds a fresh AppComponents for range[0]..range[1] in millis, ordered by date descending, and
   * hands this activity to it as the updater; range needs at least two entries.
   */
  private void queryRange(long[] range)
  {
    this.callFilter = new AppComponents(this);
    this.callFilter.setConfig(new DateRange(range[0], range[1]));
    // Date-descending order matches refresh, which puts the time tab back to its call_sort_down
    // background.
    this.callFilter.setLogger(SortOrder.desceding);
    this.callFilter.setAdHolder(StatColumn.date);
    this.callFilter.setUpdater(this);
  }

  // Sets flag 1 on the record with the given id and reloads the list when exactly one row changed.
  static void markRecord(ZActCallDetail detail, String id)
  {
    ContentValues values = new ContentValues();
    values.put("flag", Integer.valueOf(1));
    // The id is bound as a selection argument for _id; if zero rows or more than one row change,
    // the filter is left untouched.
    if (detail.getContentResolver().update(CallsContract.CONTENT_URI, values, "_id=?", new String[] { id }) == 1)
      detail.callFilter.setUpdater(detail);
  }

  /**
   * After the base refresh, restores the default tab look: the time tab in its down state, the
   * duration and cost tabs plain.
   */
  public final void refresh()
  {
    super.refresh();
    this.sortByTimeView.setBackgroundResource(R.drawable.call_sort_down);
    this.sortByDurationView.setBackgroundResource(R.drawable.sort_minute_default);
    this.sortByCostView.setBackgroundResource(R.drawable.sort_money_default);
  }

  /**
   * Builds one row map per AppInfo in stats and posts the new list as the obj of message 10000; an
   * empty stats list still posts, carrying an empty list.
   */
  public final void onDataReceived(ArrayList stats)
  {
    ArrayList dataItem = new ArrayList();
    HashMap item = new HashMap();
    // Two-line cell text: month-day, a newline, then hour:minute in 24-hour form.
    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd\nHH:mm");
    if (stats.size() > 0)
    {
      int i = 0;

      while (i < stats.size())
      {
        AppInfo detail = (AppInfo)stats.get(i);
        HashMap data = new HashMap();
        data.put("one", formatter.format(new Date(detail.getTimestamp())));
        data.put("two", detail.getIconUrl());
        String title = detail.getTitle();
        String description = detail.getUrl();
        int count = detail.getStatus();
        // Label choice: a non-empty title wins, then the URL text, then an empty string;
        // TextUtils.isEmpty treats null as empty too.
        if (TextUtils.isEmpty(title))
        {
          if (TextUtils.isEmpty(description))
            description = "";
        }
        else
        {
          description = title;
        }
        // When the filter reports ready, the status count is added in brackets, so label A with
        // count 3 becomes A(3).
        if (this.callFilter.isReady())
          data.put("three", new StringBuilder().append(description).append("(").append(count).append(")").toString());
        else
          data.put("three", description);
        data.put("four", detail.getWidth());
        // Height is divided by 1000 and suffixed with 元, so 1250 shows as 1.25元.
        data.put("five", new StringBuilder().append(detail.getHeight() / 1000.0D).append("元").toString());
        data.put("six", detail.getSource().toString());
        data.put("seven", detail.getType());
        dataItem.add(data);
        i++;
      }
      Logger.info(new StringBuilder().append("成功").append(dataItem.size()).toString());
    }

    // Removing an unsent 10000 first means a burst of results leaves only the newest list waiting
    // in the queue.
    if (this.handler.hasMessages(10000))
      this.handler.removeMessages(10000);
    this.handler.sendMessage(this.handler.obtainMessage(10000, dataItem));
  }

  /**
   * Builds header, sort tabs, column header, list and footer, then starts the first query; the
   * base layout is always built with false, whatever isFullScreen says.
   */
  protected final void buildLayout(boolean isFullScreen)
  {
    super.buildLayout(false);
    // Allocated here because queryRange and onClick work on this array in place.
    this.rangeBounds = new long[2];

    this.callManager = MonthlyUsageStore.getInstance();

    this.balanceDay = Integer.valueOf(this.prefs.getInt("BALANCEDAY", 1)).intValue();

    ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_call_detail);
    this.headerLayout.addView(titleBar);

    LinearLayout detailArea = new LinearLayout(this);
    detailArea.setOrientation(LinearLayout.VERTICAL);

    this.tabRow = new LinearLayout(this);
    LinearLayout.LayoutParams tabRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // Margins are given in dp and scaled by screen density, so 10 dp at density 2 becomes 20 px.
    tabRowParam.setMargins((int)(10.0F * ZActBase.density), (int)(8.0F * ZActBase.density), (int)(10.0F * ZActBase.density), 0);
    detailArea.addView(this.tabRow, tabRowParam);

    LinearLayout callDetailArea = new LinearLayout(this);
    callDetailArea.setBackgroundResource(R.drawable.list_header_bg);
    callDetailArea.setOrientation(LinearLayout.VERTICAL);

    this.sortByTimeView = new TextView(this);
    this.sortByDurationView = new TextView(this);
    this.sortByCostView = new TextView(this);

    this.sortByTimeView.setBackgroundResource(R.drawable.call_sort_down);
    this.sortByTimeView.setText("按时间");
    this.sortByTimeView.setGravity(Gravity.CENTER);
    this.sortByTimeView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    this.sortByTimeView.setOnClickListener(new SortDateClickListener(this));
    this.tabRow.addView(this.sortByTimeView);

    this.sortByDurationView.setBackgroundResource(R.drawable.sort_minute_default);
    this.sortByDurationView.setText("按时长");
    this.sortByDurationView.setGravity(Gravity.CENTER);
    this.sortByDurationView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    this.sortByDurationView.setOnClickListener(new SortDurationClickListener(this));
    this.tabRow.addView(this.sortByDurationView);

    this.sortByCostView.setBackgroundResource(R.drawable.sort_money_default);
    this.sortByCostView.setText("按费用");
    this.sortByCostView.setGravity(Gravity.CENTER);
    this.sortByCostView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    this.sortByCostView.setOnClickListener(new SortMoneyClickListener(this));
    this.tabRow.addView(this.sortByCostView);

    TextView tab4 = new TextView(this);
    TextView conShowBtn = new TextView(this);

    conShowBtn.setBackgroundResource(R.drawable.filter_button_bg);
    conShowBtn.setText("筛选");
    conShowBtn.setGravity(Gravity.CENTER);
    conShowBtn.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    conShowBtn.setOnClickListener(new CallFiltrationClickListener(this));

    this.tabRow.addView(conShowBtn);
    this.headerRow = new LinearLayout(this);
    TextView tabDate = new TextView(this);

    tabDate.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams tabDateParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    tabDateParam.weight = 1.0F;
    // 17 is Gravity.CENTER; the weights 1, 3, 1 and 1 give the four header columns one sixth, one
    // half, one sixth and one sixth of the spare width.
    tabDateParam.gravity = 17;

    tabDate.setText("时间");
    tabDate.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    this.headerRow.addView(tabDate, tabDateParam);
    TextView tabDetail = new TextView(this);
    tabDetail.setText("号码");
    tabDetail.setGravity(Gravity.CENTER);
    tabDetail.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    LinearLayout.LayoutParams tabDetailParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    tabDetailParam.weight = 3.0F;
    this.headerRow.addView(tabDetail, tabDetailParam);

    TextView tabDuration = new TextView(this);
    tabDuration.setText("时长");
    tabDuration.setPadding(0, (int)(3.0F * ZActBase.density), 0, (int)(3.0F * ZActBase.density));
    tabDuration.setGravity(Gravity.RIGHT);
    tabDuration.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    LinearLayout.LayoutParams tabDurationParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    tabDurationParam.weight = 1.0F;
    tabDurationParam.gravity = 17;
    this.headerRow.addView(tabDuration, tabDurationParam);

    TextView tabConsume = new TextView(this);
    tabConsume.setText("费用");
    tabConsume.setPadding(0, (int)(3.0F * ZActBase.density), 0, (int)(3.0F * ZActBase.density));
    tabConsume.setGravity(Gravity.RIGHT);
    tabConsume.setTextColor(getResources().getColor(R.color.bottom_bar_text));

    LinearLayout.LayoutParams tabConsumeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    tabConsumeParam.weight = 1.0F;
    tabConsumeParam.gravity = 17;
    this.headerRow.addView(tabConsume, tabConsumeParam);
    callDetailArea.addView(this.headerRow);
    callDetailArea.addView(new ZLineView(this, R.drawable.divider_line));

    LinearLayout.LayoutParams callDetailParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    callDetailParam.setMargins((int)(10.0F * ZActBase.density), (int)(2.0F * ZActBase.density), (int)(10.0F * ZActBase.density), 0);

    detailArea.addView(callDetailArea, callDetailParam);

    this.startCalendar = Calendar.getInstance();
    this.endCalendar = Calendar.getInstance();

    long[] range = new long[2];

    // This period only feeds the label; the list below is queried with the period for balanceDay.
    this.currentRange = this.callManager.getRecord(Integer.valueOf(SettingsStore2.getInstance().getString("BALANCEDAY", "1")).intValue());
    range[0] = this.currentRange.getStartMillis();
    range[1] = this.currentRange.getEndMillis();

    Date startTime = new Date(range[0]);
    Date endTime = new Date(range[1]);

    this.startCalendar.setTime(startTime);
    this.endCalendar.setTime(endTime);

    // Calendar field 2 is MONTH, which counts from 0, so 1 is added; fields 1 and 5 are YEAR and
    // DAY_OF_MONTH.
    int startMonth = this.startCalendar.get(2) + 1;
    int endMonth = this.endCalendar.get(2) + 1;

    // The label shows the start year, month and day, then only the end month and day, so month
    // fields 11 and 0 print as 12月… ~1月….
    this.rangeText = (this.startCalendar.get(1) + "年" + startMonth + "月" + this.startCalendar.get(5) + "日~" + endMonth + "月" + this.endCalendar.get(5) + "日");

    this.lastRange = range;
    // Clearing keeps the same list object that the adapter created just below is given.
    if (this.recordList == null){
      this.recordList = new ArrayList();
    }else{
      this.recordList.clear();
    }
      this.listView = new ZListView(this);
      this.adapter = new MessageListAdapter(this, 4, this.recordList);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemLongClickListener(this);
      // The first query uses the balanceDay period, and its bounds go into rangeBounds, which the
      // arrows later step from.
      UsageRecord record = MonthlyUsageStore.getInstance().getRecord(this.balanceDay);
      this.rangeBounds[0] = record.getStartMillis();
      this.rangeBounds[1] = record.getEndMillis();
      queryRange(this.rangeBounds);
    LinearLayout.LayoutParams callDetailListParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    callDetailListParam.setMargins((int)(10.0F * ZActBase.density), 0, (int)(10.0F * ZActBase.density), (int)(10.0F * ZActBase.density));
    detailArea.addView(this.listView, callDetailListParam);

    detailArea.setBackgroundResource(R.drawable.panel_bg);
    LinearLayout.LayoutParams detailAreaParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    detailAreaParam.setMargins((int)(10.0F * ZActBase.density), 0, (int)(10.0F * ZActBase.density), (int)(10.0F * ZActBase.density));

    this.contentLayout.addView(detailArea, detailAreaParam);

    LinearLayout bottmArea = new LinearLayout(this);
    bottmArea.setOrientation(LinearLayout.VERTICAL);

    LinearLayout bottmArea2 = new LinearLayout(this);
    bottmArea2.setGravity(Gravity.CENTER_VERTICAL);
    ImageView leftImage = new ImageView(this);
    leftImage.setImageResource(R.drawable.img_button_last);
    // Ids 1 and 2 are the cases onClick switches on: 1 steps back and 2 steps forward.
    leftImage.setId(1);
    leftImage.setOnClickListener(this);

    LinearLayout.LayoutParams leftImageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    bottmArea2.addView(leftImage, leftImageParam);

    int month = this.startCalendar.get(2);

    this.rangeLabel = new TextView(this);
    this.rangeLabel.setText(this.rangeText);
    this.rangeLabel.setGravity(Gravity.CENTER);
    this.rangeLabel.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    this.rangeLabel.setBackgroundResource(R.drawable.period_label_bg);

    // -2 is WRAP_CONTENT; the label has a fixed width of 200 dp.
    LinearLayout.LayoutParams rangeLabelParam = new LinearLayout.LayoutParams((int)(200.0F * ZActBase.density), -2);

    bottmArea2.addView(this.rangeLabel, rangeLabelParam);

    ImageView rightImage = new ImageView(this);

    rightImage.setId(2);
    rightImage.setOnClickListener(this);
    rightImage.setImageResource(R.drawable.img_button_next);
    LinearLayout.LayoutParams rightImageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    bottmArea2.addView(rightImage, rightImageParam);

    LinearLayout.LayoutParams bottmDateParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    bottmDateParam.setMargins((int)(10.0F * ZActBase.density), 0, (int)(10.0F * ZActBase.density), (int)(10.0F * ZActBase.density));
    bottmArea.addView(bottmArea2, bottmDateParam);

    ZBottomBar billDetailBottomBar = new ZBottomBar(this, 2, new CallSettingClickListener(this));

    // The two items, labelled set rate and set plan, share one icon and CallSettingClickListener.
    billDetailBottomBar.addItem(R.drawable.icon_rate_setting, "设置费率");
    billDetailBottomBar.addItem(R.drawable.icon_rate_setting, "设置套餐");
    bottmArea.addView(billDetailBottomBar);

    this.footerLayout.addView(bottmArea);
  }

  protected final void release()
  {
    super.release();
  }

  /**
   * Replaces recordList's contents with a single placeholder row whose second column reads 暂无记录
   * (no records), then posts an empty message 10000; that row has no "seven" key.
   */
  public final void onFinished()
  {
    if (recordList == null)
      recordList = new ArrayList();
    else
      recordList.clear();
    HashMap dataItem = new HashMap();
    HashMap data = new HashMap();
    data.put("one", "");
    data.put("two", "              暂无记录");
    data.put("three", "");
    data.put("four", "");
    data.put("five", "");
    data.put("six", "");
    recordList.add(data);

    Logger.info("没数据");
    Logger.info("失败");
    if (this.handler.hasMessages(10000))
      this.handler.removeMessages(10000);
    this.handler.sendEmptyMessage(10000);
  }

  /**
   * For request 9999 with RESULT_OK (-1), switches to the shared AppComponents instance, bounds it
   * to the current rangeBounds and registers this activity again; other results leave the filter
   * unchanged.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((-1 == resultCode) && (requestCode == 9999))
    {
      data.getSerializableExtra("callFilter");
      this.callFilter = AppComponents.getInstance();
      this.callFilter.setConfig(new DateRange(this.rangeBounds[0], this.rangeBounds[1]));
      this.callFilter.setUpdater(this);
    }
  }

  /**
   * Moves to the billing period next to rangeBounds among callManager's records by matching the
   * shared boundary millisecond for millisecond, then rebuilds the label and queries again; a
   * toast appears when no neighbour matches.
   */
  public void onClick(View v)
  {
    boolean isFound = false;
    ArrayList records = this.callManager.getRecords();
    int i;
    switch (v.getId())
    {
    case 1:
      isFound = false;
      // previous period: the one that ends where the current one starts
      for (i = 0; i < records.size(); i++)
      {
        // For example, while [S, E] is shown, a record ending exactly at S becomes the new range;
        // only an exact match counts.
        if (((UsageRecord)records.get(i)).getEndMillis() != this.rangeBounds[0])
          continue;

        this.rangeBounds[0] = ((UsageRecord)records.get(i)).getStartMillis();
        this.rangeBounds[1] = ((UsageRecord)records.get(i)).getEndMillis();

        Date startTime = new Date(this.rangeBounds[0]);
        Date endTime = new Date(this.rangeBounds[1]);

        this.startCalendar.setTime(startTime);
        this.endCalendar.setTime(endTime);

        int startMonth = this.startCalendar.get(2) + 1;
        int endMonth = this.endCalendar.get(2) + 1;

        this.rangeText = (this.startCalendar.get(1) + "年" + startMonth + "月" + this.startCalendar.get(5) + "日~" + endMonth + "月" + this.endCalendar.get(5) + "日");

        this.rangeLabel.setText(this.rangeText);
        queryRange(this.rangeBounds);
        isFound = true;
        break;
      }
      if (!isFound)
        Toast.makeText(this, "无上月份数据", Toast.LENGTH_SHORT).show();
      break;
    case 2:
        isFound = false;
        // next period: the one that starts where the current one ends
        for (i = 0; i < records.size(); i++)
          if (((UsageRecord)records.get(i)).getStartMillis() == this.rangeBounds[1])
          {
            this.rangeBounds[0] = ((UsageRecord)records.get(i)).getStartMillis();
            this.rangeBounds[1] = ((UsageRecord)records.get(i)).getEndMillis();

            Date startTime = new Date(this.rangeBounds[0]);
            Date endTime = new Date(this.rangeBounds[1]);

            this.startCalendar.setTime(startTime);
            this.endCalendar.setTime(endTime);

            int startMonth = this.startCalendar.get(2) + 1;
            int endMonth = this.endCalendar.get(2) + 1;

            this.rangeText = (this.startCalendar.get(1) + "年" + startMonth + "月" + this.startCalendar.get(5) + "日~" + endMonth + "月" + this.endCalendar.get(5) + "日");

            this.rangeLabel.setText(this.rangeText);
            queryRange(this.rangeBounds);
            isFound = true;
            break;
          }
          if (!isFound)
            Toast.makeText(this, "无下月份数据", Toast.LENGTH_SHORT).show();
          break;
    }
  }

  /**
   * Logs the VC_details analytics event through Flurry after base creation.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    com.flurry.android.FlurryAgent.logEvent("VC_details");
  }

  /**
   * Remembers the pressed row, then offers call, delete, send SMS, mark number as free, and add to
   * another number group with special billing; returning false reports the long press as not
   * consumed.
   */
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
	this.selectedPosition = position;
    String[] menu = { "呼叫", "删除", "发送短信", "不计算号码(免费)", "添加到其他号码组(特殊计费)" };
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setTitle("通话详单");
    alertDialog.setItems(menu, new CallNumberDialogListener(this));
    alertDialog.create().show();
   	return false;
  }
}
