/*
 * Dismisses the notice at the head of the activity's queue. The parallel message and target lists
 * are kept aligned, and then the next notice is shown or the notice bar is hidden.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;
import android.view.View;

final class NoticeDismissListener implements DialogInterface.OnClickListener{
	private CloseRemindClickListener holder;
	NoticeDismissListener(CloseRemindClickListener noticeHolder){
		holder=noticeHolder;
	}
	public final void onClick(DialogInterface dialog, int which) {
		// Only for one fixed notice text, this stores "net_no_notice_res" as "true". The call to
		// get(0) requires the queue to be non-empty.
		if("怕流量超标,赶快下载蓝鲸流量计吧".equals((String)holder.activity.noticeMessages.get(0))){
			holder.activity.settings.putString("net_no_notice_res", "true");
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
