/*
 * Builds a fixed-height row in code. A single-line title sits on the left, a detail text sits just
 * right of the title, and an icon is pinned to the right edge, all vertically centred. Callers
 * fill the row through the setters after construction.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

final class BoldPowerRow extends RelativeLayout {

	private ZBoldPowerBox box;
	private Context context;

	private TextView titleView;
	private TextView detailView;
	private ImageView iconView;

	public BoldPowerRow(ZBoldPowerBox bpb, Context context) {
		super(context);
		this.box = bpb;
		this.context = context;

		// Row height is 75 density units scaled by ZActBase.density, e.g. 150 px at density 2.0.
		RelativeLayout.LayoutParams lp1 = new LayoutParams(
				LayoutParams.FILL_PARENT, (int) (75 * ZActBase.density));
		this.setLayoutParams(lp1);

		this.titleView = new TextView(this.context);
		this.titleView.setTextSize(16f);
		this.titleView.setTextColor(this.getResources().getColor(
				R.color.black));
		this.titleView.setSingleLine();
		// The detail view's RIGHT_OF rule points at id 1, so this id and that rule have to change
		// together.
		this.titleView.setId(1);
		RelativeLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Only the left margin is set: 5 density units from the row's left edge.
		lp.setMargins((int) (5 * ZActBase.density), 0, 0, 0);
		this.addView(this.titleView, lp);

		this.detailView = new TextView(this.context);
		this.detailView.setTextSize(14f);
		this.detailView.setId(2);
		this.detailView.setSingleLine();
		this.detailView.setTextColor(this.getResources().getColor(
				R.color.black));
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		this.addView(this.detailView, lp);

		this.iconView = new ImageView(this.context);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
		// A 5 density unit right margin keeps the icon off the row's right edge.
		lp.setMargins(0, 0, (int) (5 * ZActBase.density), 0);
		this.addView(this.iconView, lp);
	}

	public final void setDetailColor(int color) {
		this.detailView.setTextColor(color);
	}

	public final void setTitle(String title) {
		// A null title leaves the previous text in place instead of clearing it.
		if (title != null)
			this.titleView.setText(title);
	}

	public final void setIconResource(int resid) {
		// The drawable is set as the background, not as the image, so with WRAP_CONTENT the view
		// takes the drawable's own size.
		this.iconView.setBackgroundResource(resid);
	}

	public final void setDetail(String detail) {
		// A null detail keeps the current text.
		if (detail != null)
			this.detailView.setText(detail);
	}
}
