package cn.com.tc.assistant.compenents;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

/**
 * Shows the progress of the suspicious-SMS scan. startScan hands the work to SmsScanTask, which
 * reports through handler (1000 reading, 1001 progress, 1002 done); the screen's handler passes
 * those on to fetchDone, updateScan and finishScan.
 */
public class ZScanLable extends LinearLayout {
	Handler handler;
	ScanStateListener stateListener;
	private Context context;
	private SmsScanTask scanTask;
	private TextView stateView;
	private ProgressBar progressBar;

	public ZScanLable(Context context, ScanStateListener stateListener) {
		super(context);
		this.context = context;
		this.stateListener = stateListener;
		setOrientation(VERTICAL);
		// One task for the label: its run is synchronized, so a second scan waits for the first.
		scanTask = new SmsScanTask(this, context);
		stateView = new TextView(context);
		stateView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		stateView.setText("扫描已发送的106开头短信,找出扣费短信");
		addView(stateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setVisibility(GONE);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressParams.setMargins(0, (int) (5 * ZActBase.density), 0, 0);
		addView(progressBar, progressParams);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void startScan() {
		scanTask.startScan();
	}

	public final void fetchDone() {
		stateView.setText("正在读取短信...");
		progressBar.setProgress(0);
		progressBar.setVisibility(VISIBLE);
	}

	public final void updateScan(int scanned, int total, Object found) {
		progressBar.setMax(total);
		progressBar.setProgress(scanned);
		stateView.setText("正在扫描 " + scanned + "/" + total + ",发现可疑短信" + found + "条");
	}

	/**
	 * Reloads the screen, so that its list shows what the scan found.
	 */
	public final void finishScan(int found) {
		progressBar.setVisibility(GONE);
		stateView.setText("扫描完成,发现可疑短信" + found + "条");
		if (context instanceof ZActBase) {
			((ZActBase) context).refresh();
		}
	}
}
