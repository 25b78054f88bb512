/*
 * Screen showing the user's city, brand and phone number from settings, the billing period from
 * the balance day to today, one item per stored record and a voice and data plan summary.
 * ZActBase.onCreate calls the overridden buildLayout, which creates the views and fetches the
 * settings and data singletons before onCreate's own body reads them and registers a broadcast
 * receiver and an SmsCommandManager callback. Each resume runs refresh to rebuild the list. Query
 * stages arrive in onResult and incoming messages in matches; both post codes to the handler, and
 * finish, error or destroy release the receiver and callback.
 */
package cn.com.tc.assistant.act;

import android.view.Gravity;
import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.braretro.service.command.CommandCallback;
import cn.com.braretro.service.command.MessageFilter;
import cn.com.braretro.service.command.MappedVariantStore;
import cn.com.braretro.service.command.ProgressStage;
import cn.com.braretro.service.command.SmsCommandManager;
import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.act.help.ZActHelpHall;
import cn.com.tc.assistant.compenents.TextLayoutHelper;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZNoticeTitleBar;
import cn.com.tc.assistant.compenents.ZhallItem;

import com.flurry.android.FlurryAgent;
import com.service.ZftDataBuffer;
import com.utils.WildcardMatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.MonthlyUsageStore;
import unnamed.UsageRecord;
import unnamed.Logger;
import unnamed.RemoteApi;
import unnamed.SettingsStore2;
import unnamed.SmsCommandUtils;

public class ZActBusinessHall extends ZActBase
  implements CommandCallback, MessageFilter
{
  /**
   * Menu ids; onCreateOptionsMenu and onMenuItemSelected use the literal values 3 and 4 of the
   * help and rate ids.
   */
  private final int menuIdFirst = 1;
  private final int menuIdSecond = 2;
  private final int menuIdHelp = 3;
  private final int menuIdRate = 4;
  Calendar calendar;
  int balanceDay;
  private ZftDataBuffer dataBuffer;
  private LinearLayout scrollContent;
  private LinearLayout itemContainer;
  private TextView phoneNumberText;
  private TextView billDateText;
  private ZhallItem[] hallItems;
  private ArrayList smsCommands;
  private TextView greetingText;
  private MappedVariantStore variantStore;
  private LinearLayout sourceNoteLayout;
  private String phoneNumber;
  private BusinessHallReceiver pluginReceiver;
  SettingsStore2 settings;
  ZNoticeTitleBar titleBar;
  ArrayList records = null;
  /**
   * Messages posted here use codes 10001 (finish stage), 10002 (message body accepted by
   * RemoteApi.checkAccess) and 10003 (error stage, with the text under the key error).
   */
  Handler handler = new BusinessHallHandler(this);
  /**
   * Shared by every item in itemContainer; the items carry the ids set in refresh.
   */
  private View.OnClickListener itemClickListener = new BusinessHallItemClickListener(this);
  private View.OnClickListener bottomBarClickListener = new HallMenuClickListener(this);

  // Whether the address is one of the carriers' service numbers ('*' acts as a wildcard)
  private static boolean isServiceNumber(String address)
  {
    String[] serviceNumbers = { "10086", "10086*", "10086977", "10658999", "10010", "10011", "10018", "10109666", "10655133", "10655733", "1065581234", "10655898", "10001", "10001*", "100010009", "10001003", "10001009" };
    // Returns true at the first pattern that matches; an address matching none yields false.
    for (String pattern : serviceNumbers)
    {
      if (WildcardMatcher.wildcardMatch(address, pattern))
        return true;
    }
    return false;
  }

  final void registerPluginReceiver()
  {
    // onCreate registers it and a manual query asks again; one registration is kept.
    if (this.pluginReceiver != null)
      return;
    this.pluginReceiver = new BusinessHallReceiver(this);
    IntentFilter filter = new IntentFilter("cn.com.wali.zft.plugin.var");
    // Registered on the application context, so each unregisterReceiver in this class also goes
    // through the application context, and the field is nulled afterwards to mark it free.
    getApplicationContext().registerReceiver(this.pluginReceiver, filter);
  }

  @Override
  public final void refresh()
  {
    super.refresh();
    // The title bar mirrors whether SmsCommandManager reports a query in progress at the moment
    // the screen resumes.
    if (SmsCommandManager.getInstance().isQuerying())
    {
      this.titleBar.showProgress();
      this.titleBar.setBusy(true);
    }
    else
    {
      this.titleBar.hideProgress();
      this.titleBar.setBusy(false);
    }
    String greeting = "您好," + this.settings.get("cityname") + this.settings.get("brandname") + "用户";
    this.greetingText.setText(greeting);
    TextView dateText = this.billDateText;
    // BALANCEDAY defaults to "1" when unset, and a non-numeric stored value makes Integer.valueOf
    // throw NumberFormatException. The record for that day supplies the period start, shown with
    // the year, while the end is today with month and day only.
    UsageRecord billingPeriod = MonthlyUsageStore.getInstance().getRecord(Integer.valueOf(SettingsStore2.getInstance().getOrDefault("BALANCEDAY", "1")).intValue());
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    String strToday = new SimpleDateFormat("MM月dd日").format(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
    String strPeriod = fullDateFormat.format(Long.valueOf(billingPeriod.getStartTime())) + "~" + strToday;
    dateText.setText("账单日期:" + strPeriod);
    // The list is cleared and rebuilt from scratch, so each resume reloads all records.
    this.itemContainer.removeAllViews();
    this.records = AppDataUtils.getAllRecords(this);
    if ((this.records != null) && (this.records.size() > 0))
    {
      // Each record item gets its list index as id and an HTML subtitle with the value in bold,
      // large green text followed by the unit in grey.
      this.hallItems = new ZhallItem[this.records.size()];
      for (int i = 0; i < this.records.size(); i++)
      {
        this.hallItems[i] = new ZhallItem(this, ((DataRecord)this.records.get(i)).label, (byte)0);
        this.hallItems[i].setSubtitle("<font color=#8EC543><b><big>" + ((DataRecord)this.records.get(i)).value + "</big></b></font>" + "<font color=#848484>" + ((DataRecord)this.records.get(i)).unit + "</font>");
        this.hallItems[i].setOnClickListener(this.itemClickListener);
        this.hallItems[i].setId(i);
        this.itemContainer.addView(this.hallItems[i]);
      }
    }
    else
    {
      // With no records, a single placeholder item with id 50 and no click listener is shown
      // instead.
      ZhallItem emptyItem = new ZhallItem(this, "暂无对账结果", (byte)0);
      emptyItem.setId(50);
      this.itemContainer.addView(emptyItem);
    }
    String lastCheckText = SmsCommandUtils.getLastDzDateText(this);
    // The prefix is added only to a non-empty date text, so with no previous check the note ends
    // after the fixed sentence.
    if (!"".equals(lastCheckText))
      lastCheckText = "上次对账:" + lastCheckText;
    this.phoneNumber = this.settings.get("MSISDN");
    // An empty or missing MSISDN leaves the previous phone text in place.
    if (!TextUtils.isEmpty(this.phoneNumber))
      this.phoneNumberText.setText(this.phoneNumber);
    TextLayoutHelper.setText("本页数据来自运营商," + Html.fromHtml(lastCheckText));
    Logger.debug("hallYYTC===" + this.settings.get("hallYYTC"));
    // Falls back to a red prompt when the voice plan setting is null or only whitespace; the data
    // plan below falls back when the package is null or its name is exactly empty, without
    // trimming.
    String voicePlan = ((this.settings.get("hallYYTC") != null) && (!"".equals(this.settings.get("hallYYTC").trim())) ? this.settings.get("hallYYTC") : "<font color=red>请您设置语音套餐</font>");
    String dataPlan = ((this.dataBuffer.getGprsPackage() != null) && (!"".equals(this.dataBuffer.getGprsPackage().getName())) ? this.dataBuffer.getGprsPackage().getName() : "<font color=red>请您设置GPRS套餐</font>");
    String planText = voicePlan + "<Br>" + dataPlan;
    ZhallItem planItem = new ZhallItem(this, planText);
    planItem.setOnClickListener(this.itemClickListener);
    // The plan item always comes last, with id 99 and the same click listener as the record items.
    planItem.setId(99);
    this.itemContainer.addView(planItem);
  }

  @Override
  public final void onResult(ProgressStage stage, String message)
  {
    // Only the stage names finish and error act here; any other stage is just logged.
    if ("finish".equals(stage.toString()))
    {
      this.handler.sendEmptyMessage(10001);
      SmsCommandManager.getInstance().unregisterCallback(this);
      // Unregistering and clearing the field lets a later registerPluginReceiver register again
      // and keeps onDestroy from unregistering twice.
      getApplicationContext().unregisterReceiver(this.pluginReceiver);
      this.pluginReceiver = null;
    }
    else if ("error".equals(stage.toString()))
    {
      // The error text travels in the message's Bundle under the key error, alongside code 10003.
      Bundle data = new Bundle();
      data.putCharSequence("error", message);
      Message handlerMessage = this.handler.obtainMessage();
      handlerMessage.what = 10003;
      handlerMessage.setData(data);
      this.handler.sendMessage(handlerMessage);
      SmsCommandManager.getInstance().unregisterCallback(this);
      getApplicationContext().unregisterReceiver(this.pluginReceiver);
      this.pluginReceiver = null;
    }
    Logger.debug(stage.toString() + "$$$$onStatusChange$$$$" + message);
  }

  @Override
  protected final void buildLayout(boolean wrapInScrollView)
  {
    // Always passes false, so the argument is ignored: the base ScrollView is skipped because this
    // screen puts its own ScrollView inside contentLayout.
    super.buildLayout(false);
    // These singletons are fetched here rather than in onCreate because ZActBase.onCreate calls
    // buildLayout first, and both onCreate's body and refresh read them.
    this.variantStore = new MappedVariantStore();
    this.dataBuffer = ZftDataBuffer.getInstance();
    this.settings = SettingsStore2.getInstance();
    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.titleBar = new ZNoticeTitleBar(this, new BusinessHallNoopClickListener(this));
    this.headerLayout.addView(this.titleBar);
    ScrollView contentScroll = new ScrollView(this);
    this.scrollContent = new LinearLayout(this);
    this.scrollContent.setOrientation(LinearLayout.VERTICAL);
    LinearLayout userRow = new LinearLayout(this);
    userRow.setGravity(Gravity.CENTER_HORIZONTAL);
    LinearLayout userTextColumn = new LinearLayout(this);
    userTextColumn.setOrientation(LinearLayout.VERTICAL);
    this.greetingText = new TextView(this);
    this.greetingText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    // Sizes are dp scaled by ZActBase.density and truncated by the int cast; at density 1.5, 10 dp
    // becomes 15 px and 5 dp becomes 7 px.
    this.greetingText.setPadding(0, (int)(10.0F * ZActBase.density), 0, 0);
    this.greetingText.setGravity(Gravity.CENTER);
    userTextColumn.addView(this.greetingText);
    this.phoneNumberText = new TextView(this);
    this.phoneNumberText.setPadding(0, (int)(5.0F * ZActBase.density), 0, 0);
    this.phoneNumberText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    this.phoneNumberText.setGravity(Gravity.CENTER);
    userTextColumn.addView(this.phoneNumberText);
    userRow.addView(userTextColumn);
    ImageView arrowImage = new ImageView(this);
    arrowImage.setImageResource(R.drawable.ic_arrow_right);
    LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    arrowParams.leftMargin = ((int)(20.0F * ZActBase.density));
    // 17 is Gravity.CENTER, centering the arrow within its row.
    arrowParams.gravity = 17;
    userRow.addView(arrowImage, arrowParams);
    LinearLayout.LayoutParams unusedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    unusedParams.topMargin = ((int)(5.0F * ZActBase.density));
    LinearLayout.LayoutParams userRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The whole row, with greeting, number and arrow, reacts to a tap.
    userRow.setOnClickListener(new BusinessHallChangeCityListener(this));
    this.scrollContent.addView(userRow, userRowParams);
    LinearLayout billDateRow = new LinearLayout(this);
    this.billDateText = new TextView(this);
    this.billDateText.setTextSize(16.0F);
    this.billDateText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
    this.billDateText.setBackgroundResource(R.drawable.hint_row_bg);
    this.billDateText.setGravity(Gravity.CENTER);
    this.billDateText.setPadding(0, (int)(10.0F * ZActBase.density), 0, (int)(10.0F * ZActBase.density));
    LinearLayout.LayoutParams billDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    billDateParams.setMargins((int)(5.0F * ZActBase.density), (int)(5.0F * ZActBase.density), (int)(5.0F * ZActBase.density), 0);
    billDateRow.addView(this.billDateText, billDateParams);
    this.scrollContent.addView(billDateRow);
    this.itemContainer = new LinearLayout(this);
    this.itemContainer.setOrientation(LinearLayout.VERTICAL);
    this.scrollContent.addView(this.itemContainer);
    // The note's text is replaced on each refresh, with the last check date appended.
    this.sourceNoteLayout = TextLayoutHelper.createTextLayout(this, "本页数据来自运营商");
    LinearLayout.LayoutParams sourceNoteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    sourceNoteParams.setMargins((int)(10.0F * ZActBase.density), (int)(5.0F * ZActBase.density), 0, (int)(10.0F * ZActBase.density));
    this.scrollContent.addView(this.sourceNoteLayout, sourceNoteParams);
    contentScroll.addView(this.scrollContent, sourceNoteParams);
    LinearLayout.LayoutParams contentScrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    contentScrollParams.setMargins((int)(10.0F * ZActBase.density), 0, (int)(10.0F * ZActBase.density), (int)(10.0F * ZActBase.density));
    this.contentLayout.addView(contentScroll, contentScrollParams);
    // Loaded once per onCreate; refresh does not reload this list.
    this.smsCommands = SmsCommandUtils.getSmsCommands(this);
    // The bar is built with the value 3 and gets three items; their taps go to
    // bottomBarClickListener.
    ZBottomBar bottomBar = new ZBottomBar(this, 3, this.bottomBarClickListener);
    bottomBar.addItem(R.drawable.icon_manual_check, "手工对账");
    bottomBar.addItem(R.drawable.icon_business, "业务办理");
    bottomBar.addItem(R.drawable.icon_settings, "对账设置");
    this.footerLayout.addView(bottomBar);
  }

  @Override
  public final boolean matches(String body, String address)
  {
    System.out.println("sms=" + body + "  address=" + address);
    boolean claimed;
    // Any message from a listed number is claimed and returns true whether or not
    // RemoteApi.checkAccess accepts its body; only an accepted body posts 10002.
    if (isServiceNumber(address))
    {
      System.out.println("checkNormalCommandSms  sms=" + body + "  address=" + address);
      if (RemoteApi.checkAccess(this, this.settings, "SMS", body))
        this.handler.sendEmptyMessage(10002);
      claimed = true;
    }
    else
    {
      claimed = false;
    }
    return claimed;
  }

  @Override
  protected final void release()
  {
    super.release();
  }

  @Override
  protected void onDestroy()
  {
    // The callback and receiver are dropped before the activity dies; the null check covers a
    // receiver already removed in onResult.
    SmsCommandManager.getInstance().unregisterCallback(this);
    if (this.pluginReceiver != null)
    {
      getApplicationContext().unregisterReceiver(this.pluginReceiver);
      this.pluginReceiver = null;
    }
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // super.onCreate builds the layout and fetches settings, which the lines below rely on.
    super.onCreate(savedInstanceState);
    FlurryAgent.logEvent("VS");
    registerPluginReceiver();
    SmsCommandManager.getInstance().registerCallback(this);
    // Runs only on the first visit: once the firstGoHall flag is written, limit_ssye is never
    // reset to 1500 here again.
    if (this.settings.get("firstGoHall") == null)
    {
      this.settings.put("limit_ssye", String.valueOf(1500));
      this.settings.put("firstGoHall", "true");
      this.settings.commit();
    }
    this.calendar = Calendar.getInstance();
    this.balanceDay = Integer.valueOf(this.settings.getOrDefault("BALANCEDAY", "1")).intValue();
    // Any non-null YEBZ extra in the launching intent shows the recharge dialog on top of the
    // screen.
    if (getIntent().getStringExtra("YEBZ") != null)
      new AlertDialog.Builder(this).setTitle("话费管家提示").setMessage("您的余额已不足,立即通过淘宝充值享受全网最低折扣吧!").setPositiveButton(getResources().getString(R.string.recharge_now), new BusinessHallDialParseListener(this)).setNegativeButton(getResources().getString(R.string.recharge_later), new BusinessHallNoticeDialogListener(this)).show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Group 0, with ids and order 3 and 4, the same values that onMenuItemSelected switches on.
    menu.add(0, 3, 3, R.string.help).setIcon(R.drawable.menu_help);
    menu.add(0, 4, 4, R.string.score).setIcon(R.drawable.menu_rate);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item)
  {
    switch (item.getItemId())
    {
    case 3:
      startActivity(new Intent(this, ZActHelpHall.class));
      break;
    // Builds a rating form in code: a label, a five-star bar in half-star steps, a comment box and
    // an email field, wrapped in a ScrollView so the form can scroll when it is taller than the
    // dialog.
    case 4:
      LinearLayout ratingLayout = new LinearLayout(this);
      ratingLayout.setOrientation(LinearLayout.VERTICAL);
      TextView ratingText = new TextView(this);
      ratingText.setText("一般");
      ratingText.setPadding((int)(5.0F * ZActBase.density), 0, 0, 0);
      ratingLayout.addView(ratingText);
      RatingBar ratingBar = new RatingBar(this);
      ratingBar.setNumStars(5);
      ratingBar.setStepSize(0.5F);
      ratingBar.setOnRatingBarChangeListener(new RatingTextListener(this, ratingText));
      ratingLayout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      EditText commentEdit = new EditText(this);
      commentEdit.setGravity(Gravity.TOP);
      commentEdit.setMinLines(2);
      commentEdit.setMaxLines(5);
      commentEdit.setHint("您可以在这里填写其它意见(200字)");
      ratingLayout.addView(commentEdit);
      EditText emailEdit = new EditText(this);
      emailEdit.setSingleLine();
      emailEdit.setHint("留下Email,以便客服联系您");
      ratingLayout.addView(emailEdit);
      FrameLayout.LayoutParams ratingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      ScrollView ratingScroll = new ScrollView(this);
      ratingScroll.addView(ratingLayout, ratingLayoutParams);
      // Submitting hands the bar and both fields to RatingSubmitListener; cancel has a null
      // listener, so it only closes the dialog.
      new AlertDialog.Builder(this).setTitle("请为本模块打分").setView(ratingScroll).setPositiveButton("提交", new RatingSubmitListener(this, ratingBar, commentEdit, emailEdit)).setNegativeButton(getResources().getString(R.string.cancel), null).show();
      break;
    default:
      break;
    }
    // Always defers to the superclass, whatever item was chosen.
    return super.onMenuItemSelected(featureId, item);
  }
}
