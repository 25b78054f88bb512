/*
 * Screen for querying business-hall services by SMS: it shows a query-code item, a send-to item
 * and a tip, with one send button in the footer. Clicks on that button go to
 * QueryBusinessClickListener. showSendConfirmDialog is static and package-visible, takes the
 * activity as a parameter and gives the dialog an SmsQueryListener for it. refresh fills in the
 * subtitles of the two items, so it needs buildLayout to have created them first.
 */
package cn.com.tc.assistant.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ConfirmDialog;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZLineView;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.compenents.ZftTextView;
import cn.com.tc.assistant.compenents.ZhallItem;

// 营业厅业务查询
public class ZActQueryBusiness extends ZActBase {

	private View.OnClickListener sendClickListener = new QueryBusinessClickListener(
			this);

	private ZhallItem queryItem;
	private ZhallItem sendItem;

	// 确认后发送查询短信
	static void showSendConfirmDialog(ZActQueryBusiness business) {
		new ConfirmDialog(business, "提示",
				"是否发送短信到营业厅查询业务?", null,
				"确认", "取消", new SmsQueryListener(business));
	}

	@Override
	public final void refresh() {
		super.refresh();
		// The query code and the target number are fixed strings reapplied on every refresh. Both
		// items are created in buildLayout, so a refresh before it would throw
		// NullPointerException.
		queryItem.setSubtitle("0000");
		sendItem.setSubtitle("10086");
	}

	@Override
	protected final void buildLayout(boolean flag) {
		// The flag is ignored; the parent always receives false.
		super.buildLayout(false);

		ZTitleBar titleBar = new ZTitleBar(this,
				R.drawable.title_queryflow);
		headerLayout.addView(titleBar);

		queryItem = new ZhallItem(this, "免费查询指令",
				(byte) 0);
		queryItem.setBackgroundResource(R.drawable.commendtitle);
		LinearLayout.LayoutParams queryParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// At density 1.5 the side margins are 15 px.
		queryParams.setMargins((int)(10*density), 0, (int)(10*density), 0);
		contentLayout.addView(queryItem, queryParams);

		LinearLayout menuLayout = new LinearLayout(this);
		menuLayout.setOrientation(LinearLayout.VERTICAL);

		menuLayout.setBackgroundResource(R.drawable.qb_context_bg);

		// Divider lines go above and below sendItem.
		menuLayout.addView(new ZLineView(this, R.drawable.commend_left));

		sendItem = new ZhallItem(this, "发送查询指令到",
				(byte) 0);
		// Resource id 0 removes the background, so this item shows the panel background, unlike
		// queryItem.
		sendItem.setBackgroundResource(0);
		LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		menuLayout.addView(sendItem, sendParams);

		menuLayout.addView(new ZLineView(this, R.drawable.commend_left));

		LinearLayout menuLayout2 = new LinearLayout(this);
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.commend_content_tip);
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        ivParams.setMargins(0, (int)(5*density), 0, 0);
		menuLayout2.addView(iv, ivParams);
		ZftTextView messageText = new ZftTextView(this, this
				.getResources().getString(R.string.string_tip));
		messageText.setTextColor(this.getResources().getColor(
				R.color.color_commend_content_left));
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        menuLayout2.addView(messageText, tipParams);
		LinearLayout.LayoutParams menuParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        // The tip row is inset 15 dp on each side, 5 dp more than the panel itself, which uses 10
        // dp at 700.
        menuParams2.setMargins((int)(15*density), 0, (int)(15*density),0);
		menuLayout.addView(menuLayout2, menuParams2);
		LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        menuParams.setMargins((int)(10*density), 0, (int)(10*density), 0);
		contentLayout.addView(menuLayout, menuParams);

		// Clicks on the bottom bar go to sendClickListener, which was built with this activity.
		ZBottomBar bottomBar = new ZBottomBar(this,
				2, sendClickListener);
		bottomBar.addItem(-1, "发送查询短信");
		footerLayout.addView(bottomBar);

	}

	@Override
	protected final void release() {
		super.release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
