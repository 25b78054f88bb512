/*
 * Click handler for the notice bar on the main screen, which treats the activity's message and
 * target lists as a queue read from the front. Each click may show a download offer for one
 * particular message, then drops the front entry and shows the next message, or hides the bar when
 * none remain.
 */
package cn.com.tc.assistant.net.page;

import android.app.AlertDialog;
import android.view.View;

final class TrafficNoticeClickListener implements View.OnClickListener {
	final ZActNetMain activity;
	
	TrafficNoticeClickListener(ZActNetMain activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.activity.noticeMessages.size() == 0) {
			this.activity.noticeLayout.setVisibility(View.GONE);
		} else {
			if ("怕流量超标,赶快下载蓝鲸流量计吧".equals(this.activity.noticeMessages.get(0))) {
				new AlertDialog.Builder(this.activity)
						.setTitle("星河流量仪(专业流量管理)").setMessage(
								"特色功能:\n* 实时流量监控余量预警提醒\n* 详细展示各软件流量使用\n* 防火墙监控恶意联网软件")
						.setPositiveButton("立刻下载", new UpdateClickListener(this))
						.setNegativeButton("取消", null).show();
			}
	
			// Both lists are shifted together, so each message and its target stay at the same
			// index.
			this.activity.noticeMessages.remove(0);
			this.activity.noticeTargets.remove(0);
			if (this.activity.noticeMessages.size() == 0) {
				this.activity.noticeLayout.setVisibility(View.GONE);
			} else {
				this.activity.noticeView
						.setText(this.activity.noticeMessages.get(0));
			}
		}
	}
}
