/*
 * Accepts the notice at the head of the activity's queue and advances the queue. Both lists drop
 * index 0 together, then the next message is shown, or the bar is hidden once the queue is empty.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;

final class NoticeOkListener implements DialogInterface.OnClickListener{
	private CloseRemindClickListener holder;
	NoticeOkListener(CloseRemindClickListener noticeHolder){
		holder=noticeHolder;
	}
	public final void onClick(DialogInterface dialog, int which) {
		// Only for one fixed notice text, this records the current time in milliseconds, as a
		// string, under "net_notice_res_time".
		if("怕流量超标,赶快下载蓝鲸流量计吧".equals((String)holder.activity.noticeMessages.get(0))){
			holder.activity.settings.putString("net_notice_res_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			holder.activity.settings.commit();
		}
		holder.activity.noticeMessages.remove(0);
		holder.activity.noticeTargets.remove(0);
		if(holder.activity.noticeMessages.size()==0){
			holder.activity.noticeLayout.setVisibility(View.GONE);
		}else{
			holder.activity.noticeView.setText((CharSequence)holder.activity.noticeMessages.get(0));
		}
	}
}
