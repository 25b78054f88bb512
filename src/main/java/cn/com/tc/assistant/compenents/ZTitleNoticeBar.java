package cn.com.tc.assistant.compenents;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

/**
 * A one-line notice under a screen's title: an optional icon, the notice text (HTML such as
 * {@code <font color=red>…}) and an optional close button that hides the bar.
 */
public class ZTitleNoticeBar extends LinearLayout {
	private ImageView iconView;
	private TextView noticeView;
	private ImageView closeButton;

	public ZTitleNoticeBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		// The call notice banner's background and text colour, unless setBackgroundImage changes it.
		setBackgroundResource(R.drawable.call_notice_bg);
		int padding = (int) (5 * ZActBase.density);
		setPadding(padding, padding, padding, padding);
		iconView = new ImageView(context);
		iconView.setVisibility(GONE);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		iconParams.setMargins(0, 0, padding, 0);
		addView(iconView, iconParams);
		noticeView = new TextView(context);
		noticeView.setTextColor(getResources().getColor(R.color.call_notice_text));
		addView(noticeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		closeButton = new ImageView(context);
		// The close icon of ZActCall's notice banner.
		closeButton.setImageResource(R.drawable.notice_close);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZTitleNoticeBar.this.setVisibility(GONE);
			}
		});
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		closeParams.setMargins(padding, 0, 0, 0);
		addView(closeButton, closeParams);
	}

	public final void setIcon(int iconRes) {
		iconView.setImageResource(iconRes);
		iconView.setVisibility(VISIBLE);
	}

	public final void setShowButton(boolean show) {
		closeButton.setVisibility(show ? VISIBLE : GONE);
	}

	public final void setCloseable(boolean closeable) {
		setShowButton(closeable);
	}

	public final void setBackgroundImage(int backgroundRes) {
		setBackgroundResource(backgroundRes);
	}

	/**
	 * Shows the bar again if it was hidden. A color of -1 keeps the text's own colour; any other
	 * value is an ARGB colour for the text.
	 */
	public final void setNotice(String html, int color) {
		noticeView.setText(Html.fromHtml(html));
		if (color != -1) {
			noticeView.setTextColor(color);
		}
		setVisibility(VISIBLE);
	}
}
