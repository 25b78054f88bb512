/*
 * Builds a full-width item with margins, holding one horizontal row: an HTML-formatted title, a
 * right-aligned subtitle and a right-arrow icon. The two constructors differ only in the
 * background drawable; the byte argument selects the overload and its value is never read.
 * buildLayout runs after html is stored because the title is rendered from it.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

public class ZhallItem extends LinearLayout {

	private Context context;
	private TextView titleView;
	private TextView subtitleView;
	private ImageView arrowIcon;

	private String html;

	public ZhallItem(Context context, String html) {
		super(context);
		this.context = context;
		this.html = html;
		// Under Android's View contract, setting any click listener, even null, makes the view
		// clickable.
		this.setOnClickListener(null);
		this.setBackgroundResource(R.drawable.hall_item_bg);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Left, top and right margins are 5 density units with none at the bottom, so stacked
		// items are separated by their top margins.
		lp.setMargins((int) (5 * ZActBase.density),
				(int) (5 * ZActBase.density), (int) (5 * ZActBase.density), 0);
		this.setLayoutParams(lp);
		buildLayout();
	}

	public ZhallItem(Context context, String html, byte b) {
		super(context);
		this.context = context;
		this.html = html;
		this.setOnClickListener(null);
		this.setBackgroundResource(R.drawable.hall_item_plain_bg);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins((int) (5 * ZActBase.density),
				(int) (5 * ZActBase.density), (int) (5 * ZActBase.density), 0);
		this.setLayoutParams(lp);
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(HORIZONTAL);

		this.titleView = new TextView(this.context);
		this.titleView
				.setTextColor(this.getResources().getColor(R.color.black));
		this.titleView.setTextSize(16f);
		this.titleView.setText(Html.fromHtml(this.html));
		this.titleView.setGravity(Gravity.LEFT);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 2.5f);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// The title is indented 20 density units from the row's left edge, with 5 above and below.
		lp.setMargins((int) (20 * ZActBase.density),
				(int) (5 * ZActBase.density), 0, (int) (5 * ZActBase.density));
		layout.addView(this.titleView, lp);

		this.subtitleView = new TextView(this.context);
		this.subtitleView.setTextColor(this.getResources().getColor(
				R.color.black));
		this.subtitleView.setTextSize(15f);
		this.subtitleView.setGravity(Gravity.RIGHT);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1.5f);
		lp.gravity = Gravity.CENTER_VERTICAL;
		layout.addView(this.subtitleView, lp);

		this.arrowIcon = new ImageView(this.context);
		this.arrowIcon.setImageResource(R.drawable.ic_arrow_right);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0.3f);
		lp.gravity = Gravity.CENTER;
		layout.addView(this.arrowIcon, lp);

		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The inner row gets 5 density units on the left, top and bottom and 10 on the right.
		lp.setMargins((int) (5 * ZActBase.density),
				(int) (5 * ZActBase.density), (int) (10 * ZActBase.density),
				(int) (5 * ZActBase.density));
		this.addView(layout, lp);

	}

	public final void setSubtitle(String title) {
		// Null leaves the current subtitle; non-null text is parsed as HTML like the title.
		if (title != null)
			this.subtitleView.setText(Html.fromHtml(title));
	}
}
