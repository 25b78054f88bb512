/*
 * Shows one balance item's detail screen, built once in buildLayout from the launching Intent's
 * extras. The screen has a summary bar, a two-column list of past records from
 * AppDataUtils.queryHistory, and a bottom bar whose buttons depend on the item type. The
 * package-private fields are shared with the listeners: HallActionListener fills inputField and
 * promptView when the alert dialog opens, and the dialog listeners read or write settings when
 * their buttons are pressed.
 */
package cn.com.tc.assistant.act.subpage;

import cn.com.tc.assistant.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZHallBalanceBar;
import cn.com.tc.assistant.compenents.ZLineView;
import cn.com.tc.assistant.compenents.ZTitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SettingsStore2;

public class ZActHallSubPage extends ZActBase {
	private String itemName;// 标题名称
	private String balanceType;// 类型
	private String unit; // 如:元
	/**
	 * Key passed to AppDataUtils.queryHistory to choose which history rows are listed.
	 */
	private String recordKey;

	/**
	 * 阈值设置
	 */
	EditText inputField;
	TextView promptView;

	/**
	 * 其他
	 */
	SettingsStore2 settings;
	/**
	 * Action按钮的Listener
	 */
	private View.OnClickListener alertListener = new HallActionListener(this);


	@Override
	public final void refresh() {
		super.refresh();
	}

	@Override
	protected final void release() {
		super.release();
	}

	@Override
	protected final void buildLayout(boolean savedInstanceState) {
		super.buildLayout(false);
		// 得到所有参数
		Intent it = getIntent();
		// Four extras are read: "name" is shown in the right text, "value" becomes the left text
		// and decides the bottom bar, "unit" follows the name, and "varable" keys the history
		// query. A missing extra gives null, which string concatenation prints as "null".
		itemName = it.getStringExtra("name");
		recordKey = it.getStringExtra("varable");
		unit = it.getStringExtra("unit");
		balanceType = it.getStringExtra("value");

		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		ZTitleBar tb = new ZTitleBar(this, R.drawable.title_hall_sub);
		headerLayout.addView(tb);

		ScrollView sv1 = new ScrollView(this);
		sv1.setBackgroundResource(R.drawable.panel_bg);
		sv1.setFadingEdgeLength(0);
		LinearLayout linearLayout1 = new LinearLayout(this);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);
		ZHallBalanceBar lbar = new ZHallBalanceBar(this);
		// 总体金额和当前余额
		lbar.setLeftText(balanceType);
		// The right text is font markup. For example, name 35.20 with unit 元 gives a bold, large,
		// green 35.20 followed by a grey 元.
		lbar.setRightText("<font color=#8EC543><b><big>" + itemName
				+ "</big></b></font>" + "<font color=#848484>" + unit
				+ "</font>");
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins((int) (2 * density), (int) (7 * density),
				(int) (2 * density), 0);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout1.addView(lbar, llp);

		LinearLayout l1 = new LinearLayout(this);
		l1.setBackgroundResource(R.drawable.list_header_bg);
		TextView t1 = new TextView(this);
		t1.setText("对账时间");
		t1.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		t1.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams llpbq = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object serves both header cells. Weight 1 on each splits the row's width
		// evenly, and the 20 dp left margin applies to both.
		llpbq.weight = 1;
		llpbq.leftMargin = (int) (20 * density); // 左边距
		l1.addView(t1, llpbq);

		TextView t2 = new TextView(this);
		t2.setText("对账结果");
		t2.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		t2.setGravity(Gravity.CENTER);
		l1.addView(t2, llpbq);

		LinearLayout.LayoutParams llplinearlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llplinearlayout.setMargins((int) (7 * density), (int) (7 * density),
				(int) (7 * density), 0);
		linearLayout1.addView(l1, llplinearlayout);

		LinearLayout.LayoutParams llplinearlayout2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Shared by every record row inside l2 and by l2 itself: 7 dp side margins and no vertical
		// gap. At density 1.5, 7 dp truncates to 10 px.
		llplinearlayout2.setMargins((int) (7 * density), 0, (int) (7 * density),
				0);

		LinearLayout l2 = new LinearLayout(this);
		l2.setOrientation(LinearLayout.VERTICAL);
		l2.setBackgroundResource(R.drawable.list_body_bg);

		ArrayList<HashMap<String, Object>> costHistrys = AppDataUtils
				.queryHistory(this, recordKey);
		// A null or empty history leaves l2 as an empty panel under the header.
		if (null != costHistrys && costHistrys.size() > 0) {
			for (int i = 0; i < costHistrys.size(); i++) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// "modified" must hold epoch milliseconds as text. Long.valueOf parses it, and
				// SimpleDateFormat formats it in the device's default time zone.
				String time = sdf.format(Long.valueOf(costHistrys.get(i)
						.get("modified").toString()));
				// For example, value 12.5 with unit 元 gives a green "12.5元", rendered through
				// Html.fromHtml below.
				String price = "<font color=#319318>"
						+ costHistrys.get(i).get("value")
						+ costHistrys.get(i).get("unit") + "</font>";

				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.VERTICAL);
				// 横线
				ZLineView cl = new ZLineView(this, R.drawable.divider_line);
				ll.addView(cl, ZLineView.lineParams);
				// 时间和价格
				LinearLayout ll1 = new LinearLayout(this);

				TextView itt1 = new TextView(this);
				itt1.setText(time);
				itt1.setPadding(0, (int) (5 * density), 0, (int) (5 * density));
				itt1.setTextColor(getResources().getColor(
						R.color.bottom_bar_text));
				itt1.setGravity(Gravity.CENTER);
				// Both cells share this params object with weight 1, so the time and the result
				// each take half the row.
				LinearLayout.LayoutParams itperice1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				itperice1.weight = 1;
				ll1.addView(itt1, itperice1);

				TextView itt2 = new TextView(this);
				itt2.setText(Html.fromHtml(price));
				itt2.setTextColor(getResources().getColor(
						R.color.bottom_bar_text));
				itt2.setGravity(Gravity.CENTER);
				ll1.addView(itt2, itperice1);
				ll.addView(ll1);
				l2.addView(ll, llplinearlayout2);
			}
		}

		linearLayout1.addView(l2, llplinearlayout2);
		sv1.addView(linearLayout1);
		
		LinearLayout.LayoutParams last = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		last.setMargins((int) (10 * density), (int) (8 * density),
				(int) (10 * density), (int) (10 * density));
		contentLayout.addView(sv1, last);
		
		
		
		ZBottomBar fb = null;
		// Only the 实时余额 type gets the alert button, in a two-item bar whose clicks go to
		// HallActionListener. Any other type, including a missing "value" extra, gets the recharge
		// item alone.
		if ("实时余额".equals(balanceType)) {
			fb = new ZBottomBar(this, 2, alertListener);
			fb.addItem(R.drawable.icon_balance_alert, "设置余额提醒");
			fb.addItem(R.drawable.icon_recharge, "手机充值");
		} else {
			fb = new ZBottomBar(this, 1, new RechargeClickListener(this));
			fb.addItem(R.drawable.icon_recharge, "手机充值");
		}
		footerLayout.addView(fb);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// buildLayout does not use settings. The dialog listeners read it only on later clicks.
		this.settings = SettingsStore2.getInstance();
	}
}
