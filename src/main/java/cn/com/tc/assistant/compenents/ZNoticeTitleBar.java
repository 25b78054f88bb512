package cn.com.tc.assistant.compenents;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

/**
 * The business hall's title bar: its title image, and a spinner with a note while a
 * reconciliation runs.
 */
public class ZNoticeTitleBar extends ZTitleBar {
	private ProgressBar progressBar;
	private TextView busyView;

	public ZNoticeTitleBar(Context context, OnClickListener listener) {
		// The business hall's title image, as its sub-pages (ZActHallSubPage) show it.
		super(context, R.drawable.title_hall_sub);
		setOnClickListener(listener);
		int margin = (int) (5 * ZActBase.density);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressParams.setMargins(margin, 0, margin, 0);
		addView(progressBar, progressParams);
		busyView = new TextView(context);
		busyView.setText("正在对账...");
		busyView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		busyView.setVisibility(GONE);
		addView(busyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public final void showProgress() {
		progressBar.setVisibility(VISIBLE);
	}

	public final void startLoading() {
		showProgress();
	}

	public final void hideProgress() {
		progressBar.setVisibility(GONE);
	}

	public final void stopLoading() {
		hideProgress();
	}

	public final void setBusy(boolean busy) {
		busyView.setVisibility(busy ? VISIBLE : GONE);
	}

	public final void setLoading(boolean loading) {
		setBusy(loading);
	}
}
