/*
 * Shows SMS charge records for one billing cycle and lets the user step to the previous or next
 * cycle. buildLayout reads the balance day, asks MonthlyUsageStore for the current cycle and
 * stores its start and end millis in range. It then calls loadRecords, which fills the items list
 * that the MessageListAdapter wraps. onClick moves range to the neighbouring cycle whose boundary
 * matches exactly, refills items in place and calls refresh so the adapter redraws. A long press
 * records the row position and opens an action dialog whose choices go to SmsDetailClickListener.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.MessageListAdapter;
import cn.com.tc.assistant.compenents.ZLineView;
import cn.com.tc.assistant.compenents.ZListView;
import cn.com.tc.assistant.compenents.ZTitleBar;

import com.evteria.android.provider.SmsContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.MonthlyUsageStore;
import unnamed.RecordQuery;
import unnamed.SettingsStore2;
import unnamed.UpdateStatus;
import unnamed.UsageRecord;

/**
 * 短信详单Act.
 */
public class ZActSmsDetail extends ZActBase implements OnClickListener, OnItemLongClickListener {

  private SettingsStore2 prefs = SettingsStore2.getInstance();
  private ZListView listView;
  private TextView dateView;
  /**
   * Row maps shown by the adapter; loadRecords clears and refills this same list instead of
   * replacing it, so the adapter built in buildLayout keeps seeing the current rows.
   */
  List items;
  /**
   * Position of the last long-pressed row, recorded before the action dialog opens.
   */
  int selectedPosition;
  String pendingTitle;
  MessageListAdapter adapter;
  /**
   * Recreated by every loadRecords call; deleteRecord uses whichever instance was created last, so
   * loadRecords must have run first.
   */
  RecordQuery smsDao;
  private UsageRecord currentCycle;
  private String dateRangeText;
  private Calendar startCalendar;
  private Calendar endCalendar;
  private MonthlyUsageStore billManager;
  /**
   * Start and end millis of the cycle on display; onClick compares these exact values with the
   * boundaries of other cycles to find a neighbour.
   */
  long[] range;
  private int balanceDay;

  /** 加载费用详单信息 . */
  void loadRecords(long[] times) {
    // Selects rows dated from times[0] to times[1] inclusive whose oper is not FREE, with type 2
    // and flag 0, newest first; each result is cast to UpdateStatus below.
    smsDao = new RecordQuery(this, SmsContract.CONTENT_URI);
    // 查询database： 短信详单
    ArrayList dataRecords = smsDao.queryRecords(" oper <> ?  and date>=? and date<=? and type=? and flag=?", //
        new String[] { "FREE", String.valueOf(times[0]), String.valueOf(times[1]),
            "2", "0" }, //
        "date DESC");

    // The list is kept rather than replaced, because the adapter holds a reference to it.
    if (items == null) {
      items = new ArrayList();
    } else {
      items.clear();
    }

    Map text = new HashMap();
    // Puts month-day and time on two lines in the first column; a record at 14:05 on 3 March shows
    // as "03-03" over "14:05".
    SimpleDateFormat format = new SimpleDateFormat("MM-dd\nHH:mm");
    if (dataRecords.size() > 0) {
      for (int i = 0; i < dataRecords.size(); i++) {
        UpdateStatus record = (UpdateStatus) dataRecords.get(i);
        text = new HashMap();
        text.put("one", format.format(new Date(record.getDownloaded())));

        // The number column falls back from the message to the url, then to an empty string, and
        // the title is appended on a new line.
        String url = record.getMessage();
        if (url == null) {
          if (record.getUrl() != null) {
            url = record.getUrl();
          } else {
            url = "";
          }
        }
        text.put("two", url + " \n" + record.getTitle());
        // Size is divided by 1000.0 for display, so 150 becomes "0.15" followed by a fixed suffix.
        text.put("three", record.getSize() / 1000.0 + "\u5143");
        text.put("four", record.getStatus());
        items.add(text);
      }
    } else {
      // With no matching records a single placeholder row is added, so the list is never empty;
      // this row has no "four" key.
      text = new HashMap();
      text.put("one", "");
      text.put("two", "    暂无记录");
      text.put("three", "");
      items.add(text);
      Logger.info("没数据");
    }

  }

  /** 按_id删除短信记录. */
  void deleteRecord(String id) {
    // Any exception is printed and swallowed, so the caller gets no sign that the update failed.
    try {
      new UpdateStatus();
      smsDao.markAsFlagged("_id=?", new String[] { id });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void refresh() {
    // The adapter is notified after the base refresh so it redraws from the items list that
    // loadRecords just refilled.
    super.refresh();
    adapter.notifyDataSetChanged();
  }

  @Override
  protected final void buildLayout(boolean refresh) {
    // The base layout is always built with false, whatever refresh value this method receives.
    super.buildLayout(false);
    range = new long[2];
    billManager = MonthlyUsageStore.getInstance();
    // 获得用户首选的账单结算日期
    String tmpBD = prefs.getIntAsString("BALANCEDAY", 1);
    // Integer.valueOf throws NumberFormatException if the stored balance day is not numeric; the
    // default is 1.
    balanceDay = Integer.valueOf(tmpBD);
    ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_sms_detail);
    headerLayout.addView(titleBar);
    LinearLayout layout = null;
    LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    // 提示点击的标题视图 (Start)
    LinearLayout mainLayout = new LinearLayout(this);
    mainLayout.setOrientation(LinearLayout.VERTICAL);
    layout = new LinearLayout(this);
    layout.setBackgroundResource(R.drawable.list_header_bg);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView alramTip = new TextView(this);
    alramTip.setTextSize(14);
    alramTip.setText("\u957f\u6309\u53ef\u5bf9\u53f7\u7801\u8fdb\u884c\u5176\u5b83\u64cd\u4f5c");
    alramTip.setPadding(0, (int) (density * 5), 0, (int) (density * 5));
    alramTip.setTextColor(getResources().getColor(R.color.black));
    LayoutParams alraLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    alraLP.gravity = Gravity.CENTER;
    layout.addView(alramTip, alraLP);

    layout.addView(new ZLineView(this, R.drawable.divider_line));
    LinearLayout columnLayout = new LinearLayout(this);

    // 实例化一个列一 的TextView
    TextView column = new TextView(this);
    column.setGravity(Gravity.CENTER);
    LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Column weights 1, 2 and 1 give the middle column half the row width and the outer columns a
    // quarter each.
    params2.weight = 1;
    params2.gravity = Gravity.CENTER;
    column.setText("\u65f6\u95f4");
    column.setTextColor(getResources().getColor(R.color.black));
    columnLayout.addView(column, params2);

    // 实例化一个列二 的TextView
    column = new TextView(this);
    column.setText("\u53f7\u7801");
    column.setGravity(Gravity.CENTER);
    column.setTextColor(getResources().getColor(R.color.black));
    params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params2.weight = 2;
    params2.gravity = Gravity.CENTER;
    columnLayout.addView(column, params2);

    // 实例化一个列三 的TextView
    column = new TextView(this);
    column.setText("\u8d39\u7528");
    column.setPadding(0, (int) (density * 3), 0, (int) (density * 3));
    column.setGravity(Gravity.CENTER);

    column.setTextColor(getResources().getColor(R.color.black));
    params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params2.weight = 1;
    params2.gravity = Gravity.CENTER;
    columnLayout.addView(column, params2);

    layout.addView(columnLayout);
    layout.addView(new ZLineView(this, R.drawable.divider_line));
    params.setMargins((int) (density * 10), (int) (density * 10), (int) (density * 10), 0);
    mainLayout.addView(layout, params);

    // 提示点击的标题视图 (End)
    this.startCalendar = Calendar.getInstance();
    this.endCalendar = Calendar.getInstance();

    if (items == null) {
      items = new ArrayList();
    } else {
      items.clear();
    }
    // 下面是listView的设置
    listView = new ZListView(this);
    // 默认查询当前结算周期的数据
    UsageRecord cycle = billManager.getRecord(balanceDay);
    range[0] = cycle.getStartMillis();
    range[1] = cycle.getEndMillis();
    loadRecords(range);
    adapter = new MessageListAdapter(this, 3, items);
    listView.setAdapter(adapter);
    listView.setOnItemLongClickListener(this);
    params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    params.setMargins((int) (density * 10), 0, (int) (10 * density), (int) (density * 10));
    mainLayout.addView(listView, params);
    mainLayout.setBackgroundResource(R.drawable.panel_bg);
    params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    params.setMargins((int) (density * 10), 0, (int) (10 * density), (int) (density * 10));
    // 添加到内容区变量
    contentLayout.addView(mainLayout, params);

    // footer 上添加 日期选择控制
    LinearLayout footLayout = new LinearLayout(this);
    footLayout.setOrientation(LinearLayout.VERTICAL);
    layout = new LinearLayout(this);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    ImageView moveLeft = new ImageView(this);
    moveLeft.setImageResource(R.drawable.img_button_last);
    // Ids 1 and 2 are the values onClick switches on to move back or forward one cycle.
    moveLeft.setId(1);
    moveLeft.setOnClickListener(this);
    params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layout.addView(moveLeft, params2);
    dateView = new TextView(this);

    long[] time = new long[2];
    // The current cycle is fetched again, this time from the BALANCEDAY string setting, only to
    // build the date label.
    currentCycle = billManager.getRecord(Integer.valueOf(SettingsStore2.getInstance().getString("BALANCEDAY", "1")));
    time[0] = currentCycle.getStartMillis();
    time[1] = currentCycle.getEndMillis();
    // 日
    Date beginTime = new Date(time[0]);
    Date endTime = new Date(time[1]);
    startCalendar.setTime(beginTime);
    endCalendar.setTime(endTime);
    // 月
    int startMonth = startCalendar.get(Calendar.MONTH) + 1;
    int endMonth = endCalendar.get(Calendar.MONTH) + 1;
    dateRangeText =
        startCalendar.get(Calendar.YEAR) + "\u5e74" + startMonth + "\u6708" + startCalendar.get(Calendar.DAY_OF_MONTH)
            + "\u65e5~" + endMonth + "\u6708" + endCalendar.get(Calendar.DAY_OF_MONTH)
            + "\u65e5";
    dateView.setText(dateRangeText);
    dateView.setGravity(Gravity.CENTER);
    dateView.setTextColor(getResources().getColor(R.color.black));
    dateView.setBackgroundResource(R.drawable.period_label_bg);
    // The date label is fixed at 200 dp wide, between the back and forward buttons.
    LayoutParams dataParams = new LayoutParams((int) (200 * density), LayoutParams.WRAP_CONTENT);
    layout.addView(dateView, dataParams);
    moveLeft = new ImageView(this);
    moveLeft.setId(2);
    moveLeft.setOnClickListener(this);
    moveLeft.setImageResource(R.drawable.img_button_next);
    layout.addView(moveLeft, params2);

    params2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    params2.setMargins((int) (density * 10), 0, (int) (density * 10), (int) (density * 10));
    footLayout.addView(layout, params2);
    footerLayout.addView(footLayout);
    // footer 再添加日期控制

  }

  @Override
  protected final void release() {
    super.release();
  }

  @Override
  public void onClick(View view) {

    // All cycles known to the store; navigation depends on adjacent cycles sharing an exact
    // boundary value in millis.
    ArrayList datas = billManager.getRecords();

    switch (view.getId()) {
    case 1: // 左移一个月
      boolean isClick = false;
      for (int index = 0; index < datas.size(); index++) {
        // The previous cycle is the one whose end equals the current start; if none matches, range
        // stays as it is and a toast is shown.
        if (((UsageRecord) datas.get(index)).getEndMillis() == range[0]) {
          isClick = true;
          range[0] = ((UsageRecord) datas.get(index)).getStartMillis();
          range[1] = ((UsageRecord) datas.get(index)).getEndMillis();
          // 日
          Date beginTime = new Date(range[0]);
          Date endTime = new Date(range[1]);

          startCalendar.setTime(beginTime);
          endCalendar.setTime(endTime);
          // 月
          int startMonth = startCalendar.get(Calendar.MONTH) + 1;
          int endMonth = endCalendar.get(Calendar.MONTH) + 1;
          dateRangeText =
              startCalendar.get(Calendar.YEAR) + "\u5e74" + startMonth + "\u6708" + startCalendar.get(Calendar.DAY_OF_MONTH)
                  + "\u65e5~" + endMonth + "\u6708" + endCalendar.get(Calendar.DAY_OF_MONTH)
                  + "\u65e5";
          dateView.setText(dateRangeText);

          loadRecords(range);
          break;
        }
      }
      if (!isClick) {

        Toast.makeText(this, "\u65e0\u4e0a\u6708\u4efd\u6570\u636e", Toast.LENGTH_SHORT).show();
      }

      // refresh runs in both outcomes, so when no cycle matched the unchanged list is simply
      // redrawn.
      refresh();
      break;

    case 2: // 右移一个月
      isClick = false;
      for (int index = 0; index < datas.size(); index++) {
        // The next cycle is the one whose start equals the current end.
        if (((UsageRecord) datas.get(index)).getStartMillis() == range[1]) {
          isClick = true;
          range[0] = ((UsageRecord) datas.get(index)).getStartMillis();
          range[1] = ((UsageRecord) datas.get(index)).getEndMillis();
          // 日
          Date beginTime = new Date(range[0]);
          Date endTime = new Date(range[1]);

          startCalendar.setTime(beginTime);
          endCalendar.setTime(endTime);
          // 月
          int startMonth = startCalendar.get(Calendar.MONTH) + 1;
          int endMonth = endCalendar.get(Calendar.MONTH) + 1;
          dateRangeText =
              startCalendar.get(Calendar.YEAR) + "\u5e74" + startMonth + "\u6708" + startCalendar.get(Calendar.DAY_OF_MONTH)
                  + "\u65e5~" + endMonth + "\u6708" + endCalendar.get(Calendar.DAY_OF_MONTH)
                  + "\u65e5";
          dateView.setText(dateRangeText);

          loadRecords(range);
          break;
        }
      }
      if (!isClick) {

        Toast.makeText(this, "\u65e0\u4e0b\u6708\u4efd\u6570\u636e", Toast.LENGTH_SHORT).show();
      }
      refresh();
      break;
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logs an analytics event each time this screen is created.
    com.flurry.android.FlurryAgent.logEvent("VM_details");// 记录进入“详单”版面
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

    // The position is kept on the activity, which is passed to SmsDetailClickListener below.
    this.selectedPosition = position;
    // 获得LayoutInflater实例
    LayoutInflater inflater = LayoutInflater.from(this);

    // 获取标题视图（使用从XML文件中inflate得到的视图）
    View titleView = inflater.inflate(R.layout.list_custom_title, null);
    TextView cmtTitle = (TextView) (titleView.findViewById(R.id.list_cmt_title_txt));
    String[] list = new String[] { "\u547c\u53eb", "\u53d1\u9001\u77ed\u4fe1", "\u5220\u9664\u77ed\u4fe1", "\u8bbe\u7f6e\u77ed\u4fe1\u8d39\u7387" };
    cmtTitle.setText("\u77ed\u4fe1\u8be6\u5355");
    AlertDialog.Builder builder = new AlertDialog.Builder(ZActSmsDetail.this);
    builder.setTitle("\u77ed\u4fe1\u8be6\u5355\u64cd\u4f5c");
    // Four fixed options; the index of the chosen one is delivered to SmsDetailClickListener.
    builder.setItems(list, new SmsDetailClickListener(this));
    AlertDialog alert = builder.create();
    alert.show();
    // Returns false, so the long press is reported as not consumed.
    return false;
  }

}
