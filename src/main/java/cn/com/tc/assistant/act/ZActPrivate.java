/*
 * Shows the user licence in a scrolling panel with agree and reject buttons. buildLayout joins the
 * licence string array into one text and places it in a ScrollView inside a background panel. It
 * then adds a bottom bar whose clicks go to a single PrivateMenuClickListener built with this
 * activity.
 */
package cn.com.tc.assistant.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZTitleBar;

// 用户许可
public class ZActPrivate extends ZActBase {

	/**
	 * One listener instance serves both bottom-bar items.
	 */
	private View.OnClickListener clickListener = new PrivateMenuClickListener(this);

	/**
	 * Concatenates the entries in array order with no separator; an empty array gives an empty
	 * string.
	 */
	private String loadAgreementText() {
		StringBuffer sb = new StringBuffer();
		String[] contents = this.getResources().getStringArray(
				R.array.licence_array);
		for (int i = 0; i < contents.length; i++) {
			sb.append(contents[i]);
		}
		return sb.toString();

	}

	@Override
	public final void refresh() {
		super.refresh();
	}

	@Override
	protected final void buildLayout(boolean flag) {
		// The flag is ignored and false is always passed up; the ScrollView added below provides
		// scrolling for the text.
		super.buildLayout(false);

		ZTitleBar titleBar = new ZTitleBar(this,
				R.drawable.title_xydk);
		headerLayout.addView(titleBar);

		LinearLayout menuLayout = new LinearLayout(this);
		menuLayout.setBackgroundResource(R.drawable.context_bg);
		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// At density 1.5 these margins are 15, 12, 15 and 15 px.
		subParams.setMargins((int) (10 * density), (int) (8 * density), (int) (10 * density),
                (int) (10 * density));
		contentLayout.addView(menuLayout, subParams);

		ScrollView sub = new ScrollView(this);
		LinearLayout.LayoutParams subParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		subParams2.setMargins((int) (5 * density), (int) (5 * density), (int) (5 * density),
                (int) (5 * density));
		menuLayout.addView(sub, subParams2);
		TextView x = new TextView(this);
		x.setTextSize(16);
		x.setTextColor(Color.BLACK);
		x.setText(loadAgreementText());
		LinearLayout.LayoutParams xParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		xParams.setMargins((int) (5 * density), (int) (5 * density), (int) (5 * density),
                (int) (5 * density));
		sub.addView(x, xParams);

		ZBottomBar bottomBar = new ZBottomBar(this,
				2, clickListener);
		// Agree is added first and reject second.
		bottomBar.addItem(R.drawable.button_agree, "同意");
		bottomBar.addItem(R.drawable.button_disagree, "拒绝");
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
