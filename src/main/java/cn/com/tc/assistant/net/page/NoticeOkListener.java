package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;

final class NoticeOkListener implements DialogInterface.OnClickListener{
	private NoticeHolder holder;
	NoticeOkListener(NoticeHolder noticeHolder){
		holder=noticeHolder;
	}
	/**
	 * Only the download notice records when it was acknowledged, as a millisecond timestamp
	 * string. Every notice is then taken off the head of the queue.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if("怕流量超标,赶快下载瓦力流量仪吧".equals((String)holder.owner.notices.get(0))){
			holder.owner.config.putString("net_notice_res_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			holder.owner.config.commit();
		}
		holder.owner.notices.remove(0);
		// Hides the bar once the queue is empty; otherwise the next notice is shown.
		if(holder.owner.notices.size()==0){
			holder.owner.noticeBar.setVisibility(View.GONE);
		}else{
			holder.owner.noticeText.setText((CharSequence)holder.owner.notices.get(0));
		}
	}
}
