/*
 * Shows the traffic-manager home screen: mobile data used this month, what remains under the
 * user's limit, per-day figures, Wi-Fi totals and a progress bar. buildLayout assembles the header
 * notice, title bar, traffic panel, shortcut row, monthly map and bottom bar, then fills the panel
 * through updateTrafficViews. A correction typed into the net dialog comes back through
 * onActivityResult as a text and byte pair. That pair overrides the measured month total until
 * onStop clears it. Menu items open help or a rating dialog, and onItemSelected handles the usage
 * correction, dialing the carrier and opening settings.
 */
package cn.com.tc.assistant.net.page;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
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

import cn.com.braretro.service.command.CommandDefinition;
import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.command.CommandPackage;
import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.act.dialog.NetDialog;
import cn.com.tc.assistant.act.help.ZActHelpNet;
import cn.com.tc.assistant.compenents.TextLayoutHelper;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZMiddleBotton;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.net.compenent.IndexCallback;
import cn.com.tc.assistant.net.compenent.ZNetCorrectView;
import cn.com.tc.assistant.net.compenent.ZNetMainTraffic;
import cn.com.tc.assistant.net.compenent.ZNetMonthTrafficMap;
import cn.com.tc.assistant.settings.sms.ZSmsSetting;

import com.flurry.android.FlurryAgent;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.MappedFile;
import unnamed.SettingsStore2;
import unnamed.TrafficUtils;

/**
 * 流量管家首页
 *
 */
public class ZActNetMain extends ZActBase implements IndexCallback{

    /**
     * Default shared preferences, assigned in buildLayout, from which updateTrafficViews reads the
     * month traffic and the limit under "traffic_up_limit", with -1 meaning no limit.
     */
    SharedPreferences prefs;
    private ZNetMainTraffic trafficView;
    /**
     * Corrected month usage as display text from the net dialog; when non-null, updateTrafficViews
     * shows it and computes remaining and percentage from usedAmount instead of the measured
     * total.
     */
    private String usedAmountText;
    /**
     * Corrected usage in the same unit as the traffic counts; it is read only while usedAmountText
     * is non-null, so it needs no reset of its own.
     */
    private long usedAmount;
    /**
     * Parallel to noticeMessages: the entry at an index is the screen opened for the message at
     * that index.
     */
    ArrayList<Class<?>> noticeTargets = new ArrayList<Class<?>>(10);
    ArrayList<String> noticeMessages;
    RelativeLayout noticeLayout;
    TextView noticeView;
    SettingsStore2 settings;


    private Handler handler = new RemindHandler(this);

    private View.OnClickListener middleClickListener = new NavClickListener(this);
    private View.OnClickListener bottomClickListener = new SettingsClickListener(this);

    // The result is handled in onActivityResult
    static void showNetDialog(ZActNetMain main) {
        // The request code 3000 is not checked on return, since onActivityResult treats any
        // returned intent as a correction result.
        main.startActivityForResult(new Intent(main, NetDialog.class), 3000);
    }

    /**
     * Fills every field of the traffic panel from today's and this month's counters, the stored
     * limit, the billing cycle and the Wi-Fi counter file; it needs prefs and trafficView to be
     * set first.
     */
    private void updateTrafficViews() {
        long todayTraffic = TrafficUtils.getTodayTraffic(this);
        long monthTraffic = TrafficUtils.getMonthTraffic(this, this.prefs);
        // The month figure from TrafficUtils is combined with today's count here; a negative sum
        // is then shown as zero.
        monthTraffic += todayTraffic;
        if (monthTraffic < 0L) {
            monthTraffic = 0L;
        }

        // Dividing by 1048576 (2^20) turns bytes into MB with two decimals, so 5242880 gives
        // "5.00MB".
        String monthTrafficStr = String.format("%.2f", Double.valueOf(new Double(monthTraffic).doubleValue() / 1048576.0D)) + "MB";
        if (usedAmountText == null) {
            trafficView.setMonthUsed(monthTrafficStr);
        } else {
            trafficView.setMonthUsed(usedAmountText);
        }

        long upLimit = prefs.getLong("traffic_up_limit", -1L);
        String remainStr;
        long remain;
        if (upLimit == -1L) {
            remainStr = "未设置";
            remain = 0L;
        } else {
            if (usedAmountText == null) {
                remain = upLimit - monthTraffic;
            } else {
                // With a correction in place, a 500MB limit and 120MB corrected usage leave 380MB,
                // whatever the measured total says.
                remain = upLimit - usedAmount;
            }

            if (remain <= 0L) {
                remainStr = "0.0MB";
            } else {
                remainStr = String.format("%.2f", Double.valueOf(new Double(remain).doubleValue() / 1048576.0D)) + "MB";
            }
        }

        trafficView.setRemain(remainStr);
        // The count comes from TrafficUtils.daysUntil for the day stored under BALANCEDAY, which
        // falls back to 1 when unset.
        int remainDays = TrafficUtils.daysUntil(SettingsStore2.getInstance().getInt("BALANCEDAY", 1));
        trafficView.setCycleRemain(String.valueOf(remainDays) + "天");
        String perdayUseStr = String.format("%.2f", Double.valueOf(new Double(todayTraffic).doubleValue() / 1048576.0D)) + "MB";
        // A zero day count is treated as one to avoid dividing by zero; for example 300MB left
        // over 10 days gives 30MB per day.
        long perdayAvl = remain / (remainDays == 0 ? 1 : remainDays);
        String perdayAvlStr = "";
        if (upLimit == -1L) {
            perdayAvlStr = "未设置";
        } else {
            if (perdayAvl <= 0L) {
                perdayAvl = 0L;
            }

            perdayAvlStr = String.format("%.2f", Double.valueOf(new Double(perdayAvl).doubleValue() / 1048576.0D)) + "MB";
        }

        trafficView.setDataTableValues(perdayUseStr, perdayAvlStr);
        // The Wi-Fi counter file is read as four longs: the second is shown as upload and the
        // fourth as download, while the first and third are read only to move past them.
        MappedFile mf = new MappedFile(this.getFilesDir().getAbsolutePath() + "/wifi", 128L, true, false);
        MappedByteBuffer mbb = mf.map();
        long wifiUp = 0L;
        long wifiDown = 0L;
        // A null mapping leaves both Wi-Fi values at 0, so the table shows "0MB".
        if (mbb != null) {
            mbb.getLong();
            wifiUp = mbb.getLong();
            mbb.getLong();
            wifiDown = mbb.getLong();
        }

        mf.close();
        // Shifting right by 20 divides by 2^20 and drops the fraction, so 3000000 bytes show as
        // "2MB".
        String wifiUpStr = (wifiUp >> 20) + "MB";
        String wifiDownStr = (wifiDown >> 20) + "MB";
        trafficView.setWifiTableValues(wifiDownStr, wifiUpStr);
        if (upLimit == -1L) {
            trafficView.setProgressText("未设置限额");
        } else {
            // Values at or below zero are raised to 1 byte before the percentage is computed.
            if (monthTraffic <= 0L) {
                monthTraffic = 1L;
            }


            int percent = 0;
            int ptValue = 0;
            // Guards the division below against a zero or negative limit.
            if (upLimit <= 0) {
                upLimit = 1;
            }
            // The percentage uses the corrected amount when one is shown, otherwise the measured
            // month total. For example, 450MB of a 500MB limit gives 90. 650MB gives 130, which keeps
            // percent at 130 and caps ptValue at 100 for the text.
            ptValue = (int) (100 * (usedAmountText == null ? monthTraffic : usedAmount) / upLimit);
            if (ptValue >= 100) {
                percent = ptValue;
                ptValue = 100;
            } else {
                percent = ptValue;
            }


            if (upLimit == -1L) {
                trafficView.setHint("请设置流量信息,已确保流量准确");
            } else if (percent < 90) {
                trafficView.setHint("<font color=black>本月剩余流量充足,请放心使用");
            } else if (percent >= 90 && percent <= 100) {
                trafficView.setHint("<font color=green>本月剩余流量已不足,建议节省使用");
            } else {
                trafficView.setHint("<font color=red>本月流量已超出,请谨慎使用");
            }

            // The bar maximum is the raw percentage, which may exceed 100, while the text uses the
            // capped value.
            trafficView.setProgressMax(percent);
            if (ptValue <= 0) ptValue = 0;
            trafficView.setProgressText("流量已用" + ptValue + "%");
            // Bar drawable by percentage: under 70 blue, 70 up to 94 the default drawable, 95 and
            // above red.
            if (percent < 70) {
                trafficView.setProgressValue(R.drawable.jindu_blue);
            } else if (percent >= 70 && percent < 95) {
                trafficView.setProgressValue(R.drawable.jindu);
            } else {
                trafficView.setProgressValue(R.drawable.jindu_red);
            }

        }
    }

    @Override
    public final void refresh() {
        updateTrafficViews();
        super.refresh();
    }

    @Override
    public final void onItemSelected(int item) {
        String opNumber;

        String queryCode;

        if (item == 1) {
            opNumber = "";
            queryCode = "";
            // Loads the command package under "CXGYL", falling back to "CXGSYL"; the commands are
            // used only when the package id is "SMS", otherwise both fields stay empty.
            CommandPackage cp = CommandLoader.load(this, "CXGYL");
            if (cp == null) {
                cp = CommandLoader.load(this, "CXGSYL");
            }

            if (cp != null && "SMS".equals(cp.getId())) {
                CommandDefinition[] commands = cp.getCommands();
                if (commands != null) {
                    int count = commands.length;

                    // Each command overwrites the query code and number, so the values from the
                    // last command in the array are the ones shown.
                    for (int index = 0; index < count; ++index) {
                        CommandDefinition cd = commands[index];
                        queryCode = cd.description;
                        opNumber = cd.title;
                    }
                }
            }

            ZNetCorrectView ncv = new ZNetCorrectView(this, "运营商会不定期调整查询代码,当出现查询结果不正确时,请尝试手工修改查询指令", "查询代码", queryCode, "运营商号码", opNumber);
            // The activity is registered as the correction view's listener, and the OK button
            // hands the view to SmsSendListener.
            ncv.setListener(this);
            AlertDialog.Builder builder = (new AlertDialog.Builder(this)).setTitle("调整本月已用流量");
            if (ncv != null) {
                builder.setView(ncv);
            }

            builder.setPositiveButton("确定", new SmsSendListener(this, 2, ncv));
            builder.setNegativeButton("取消", new CancelClickListener(this));
            builder.show();
            FlurryAgent.logEvent("AN_netCorrection");
        } else if (item == 2) {
            opNumber = "";
            CommandPackage cp1 = CommandLoader.load(this, "CXGYL");
            if (cp1 == null) {
                cp1 = CommandLoader.load(this, "CXGSYL");
            }

            if (cp1 != null && "SMS".equals(cp1.getId())) {
                CommandDefinition[] commands = cp1.getCommands();
                if (commands != null) {
                    int count = commands.length;

                    for (int index = 0; index < count; ++index) {
                        // Only the command titles are used here, so the last command's title
                        // becomes the dialed number; with no commands the dial screen opens on
                        // "tel:" with no number.
                        opNumber = commands[index].title;
                    }
                }
            }

            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + opNumber)));
        } else if (item == 1000) {
            startActivity(new Intent(this, ZActNetSettings.class));
        }

    }

    @Override
    protected final void buildLayout(boolean isNew) {
        super.buildLayout(true);
        FlurryAgent.logEvent("VN");
        this.settings = SettingsStore2.getInstance();
        Calendar docKiller = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(currentTime.getTimeInMillis());
        noticeMessages = new ArrayList<String>(10);
        // The stored notice time must be decimal millisecond text, since Long.valueOf throws on
        // anything else.
        if (this.settings.getString("net_notice_res_time") != null) {
            docKiller.setTimeInMillis(Long.valueOf(this.settings.getString("net_notice_res_time")));
            // The notice is offered only when none of the three checked apps is installed and the
            // user has not stored "true" under "net_no_notice_res".
            if (!AppDataUtils.isNetworkAssistantInstalled(this) && (!AppDataUtils.isWlNetInstalled(this)) && (!AppDataUtils.isDataUsageDefenderInstalled(this))) {
                if (!"true".equals(settings.getString("net_no_notice_res"))) {
                    // The year, month and day of the month are compared.
                    if (currentTime.get(Calendar.DATE) != docKiller.get(Calendar.DATE)
                            || currentTime.get(Calendar.MONTH) != docKiller.get(Calendar.MONTH)
                            || currentTime.get(Calendar.YEAR) != docKiller.get(Calendar.YEAR)) {
                        // With a stored time, the notice appears at most once per calendar day;
                        // with none, it appears whenever the conditions above hold.
                        noticeMessages.add("怕流量超标,赶快下载蓝鲸流量计吧");
                        noticeTargets.add(ZSmsSetting.class);
                    }
                }

            }
        } else if (!AppDataUtils.isNetworkAssistantInstalled(this) && (!AppDataUtils.isWlNetInstalled(this)) && (!AppDataUtils.isDataUsageDefenderInstalled(this))) {
            if (!"true".equals(settings.getString("net_no_notice_res"))) {
                noticeMessages.add("怕流量超标,赶快下载蓝鲸流量计吧");
                noticeTargets.add(ZSmsSetting.class);
            }
        }

        // Only the first message is displayed; the layout is added to the header before the title
        // bar.
        if (noticeMessages.size() != 0) {
            noticeLayout = new RelativeLayout(this);
            noticeView = new TextView(this);
            noticeView.setText(noticeMessages.get(0));
            noticeView.setGravity(Gravity.CENTER_VERTICAL);
            noticeView.setPadding((int) (10 * ZActBase.density), 0, 0, 0);
            noticeView.setTextColor(this.getResources().getColor(R.color.color_green1));
            noticeView.setBackgroundResource(R.drawable.innertip_title2);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            noticeLayout.addView(noticeView, lp);
            // Tapping the notice and tapping the close icon go to separate listeners.
            noticeLayout.setOnClickListener(new TrafficNoticeClickListener(this));
            ImageView rl = new ImageView(this);
            rl.setPadding((int) (20 * ZActBase.density), (int) (5 * ZActBase.density), (int) (10 * ZActBase.density), 0);
            rl.setImageResource(R.drawable.notice2);
            rl.setOnClickListener(new CloseRemindClickListener(this));
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The close icon sits at the right edge.
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            noticeLayout.addView(rl, lp2);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            headerLayout.addView(noticeLayout, lp3);
        }



        // prefs and trafficView must be set before updateTrafficViews runs, as it reads both.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ZTitleBar titleBar = new ZTitleBar(this, R.drawable.wdb);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.headerLayout.addView(titleBar, lp3);
        this.trafficView = new ZNetMainTraffic(this);
        updateTrafficViews();
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp4.setMargins((int) (7 * ZActBase.density), (int) (5 * ZActBase.density), (int) (7 * ZActBase.density), (int) (5 * ZActBase.density));
        this.contentLayout.addView(this.trafficView, lp4);
        // The shortcut row is declared with three slots and filled with three items.
        ZMiddleBotton mb = new ZMiddleBotton(this, 3, middleClickListener);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mb.addItem(R.drawable.lunar, "流量详单");
        mb.addItem(R.drawable.tools, "实用工具");
        mb.addItem(R.drawable.net_wall_icon_monitor, "防火墙");
        this.contentLayout.addView(mb, lp5);
        ZNetMonthTrafficMap zmm = new ZNetMonthTrafficMap(this);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp6.setMargins(10, 10, 10, 0);
        this.contentLayout.addView(zmm, lp6);
        LinearLayout textDetail = TextLayoutHelper.createTextLayout(this, "本页数据来自蓝鲸话费宝本机统计");
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp7.setMargins((int) (10 * ZActBase.density), 0, 0, (int) (15 * ZActBase.density));
        this.contentLayout.addView(textDetail, lp7);
        // The bottom bar has two items, both handled by SettingsClickListener.
        ZBottomBar bottomBar = new ZBottomBar(this, 2, bottomClickListener);
        bottomBar.addItem(R.drawable.tc_cp_pz, "流量设置");
        bottomBar.addItem(R.drawable.tc_cp, "校正用量");
        this.footerLayout.addView(bottomBar);
        handler.sendEmptyMessage(1003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            usedAmountText = data.getStringExtra("s_used");
            usedAmount = data.getLongExtra("l_used", 0L);
        }
        this.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "帮助信息").setIcon(R.drawable.problem);
        menu.add(0, 2, 0, "评分").setIcon(R.drawable.infom);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result;



        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(this, ZActHelpNet.class));
                result = true;
                break;
            case 2:
                // The rating form stacks a grade label, a five-star bar in half-star steps, an
                // opinion box and an email field inside a scroll view.
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                final TextView grade = new TextView(this);
                grade.setText("一般");
                grade.setPadding((int) (5 * ZActBase.density), 0, 0, 0);
                ll.addView(grade);
                RatingBar rb = new RatingBar(this);
                rb.setNumStars(5);
                rb.setStepSize(0.5F);
                // The listener receives the grade label, so it can change the text as the rating
                // moves.
                rb.setOnRatingBarChangeListener(new RatingChangeListener(this, grade));
                ll.addView(rb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                final EditText opinion = new EditText(this);
                opinion.setGravity(Gravity.TOP);
                opinion.setMinLines(2);
                opinion.setMaxLines(5);
                opinion.setHint("您可以在这里填写其它意见(200字)");
                ll.addView(opinion);
                final EditText email = new EditText(this);
                email.setSingleLine();
                email.setHint("留下Email,以便客服联系您");
                ll.addView(email);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                ScrollView sv = new ScrollView(this);
                sv.addView(ll, lp);
                (new AlertDialog.Builder(this)).setTitle("请为本模块打分").setView(sv).setPositiveButton("提交", new FeedbackSubmitListener(this, rb, opinion, email)).setNegativeButton(this.getResources().getString(R.string.cancel), null).show();
                result = true;
                break;
            default:
                result = super.onMenuItemSelected(featureId, item);
        }
        return result;
    }

    @Override
    protected void onStop() {
        // Clearing the correction text makes the next refresh return to the measured month total.
        usedAmountText = null;
        super.onStop();
    }
}
