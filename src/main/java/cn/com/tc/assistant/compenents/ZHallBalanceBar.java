/*
 * Stacks two centered text areas vertically, with a thin line between them and 5-unit side
 * padding. Each area shows one string set by its own setter. The second setter parses its text as
 * HTML while the first shows it as given.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

public class ZHallBalanceBar extends LinearLayout {
	
	private Context context;
	private TextView leftView;
	private TextView rightView;
	public ZHallBalanceBar(Context context) {
		super(context);
		this.context=context;
		// Vertical, so the area named left sits on top and the one named right below it.
		setOrientation(VERTICAL);
		setPadding((int)(5*ZActBase.density),0,(int)(5*ZActBase.density),0);
		LinearLayout leftArea=new LinearLayout(this.context);
		leftArea.setBackgroundResource(R.drawable.leftarea);
		leftArea.setGravity(Gravity.CENTER);
		LinearLayout rightArea=new LinearLayout(this.context);
		rightArea.setBackgroundResource(R.drawable.list_body_bg);
		rightArea.setGravity(Gravity.CENTER);
		// Shared by both areas, which each fill the width.
		LinearLayout.LayoutParams contParams= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);										
		this.addView(leftArea,contParams);
		ZLineView line=new ZLineView(this.context,R.drawable.linewidthtiny);
		// Uses the static params shared by every ZLineView.
		this.addView(line,ZLineView.lineParams);
		this.addView(rightArea,contParams);
		leftView=new TextView(this.context);
		leftView.setTextSize(16);
		leftView.setTextColor(getResources().getColor(R.color.textblue));
		LinearLayout.LayoutParams leftParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftArea.addView(leftView,leftParams);
		rightView=new TextView(this.context);
		rightView.setTextSize(16);
		rightView.setTextColor(getResources().getColor(R.color.textblue));
		LinearLayout.LayoutParams rightParams= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightArea.addView(rightView,rightParams);
	}
	public final void setLeftText(String balance) {
		// Shown literally; no markup is parsed here.
		leftView.setText(balance);
	}
	public final void setRightText(String authentication) {
		// Parsed as HTML, so callers can style parts of the text with tags.
		rightView.setText(Html.fromHtml(authentication));
	}
}
