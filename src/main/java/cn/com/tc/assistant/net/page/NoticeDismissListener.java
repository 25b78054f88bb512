package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;
import android.view.View;

final class NoticeDismissListener implements DialogInterface.OnClickListener{
	private NoticeHolder holder;
	NoticeDismissListener(NoticeHolder noticeHolder){
		holder=noticeHolder;
	}
	/**
	 * Dismissing the download notice stores "true" under "net_no_notice_res". Other notices are
	 * just dropped from the head of the queue.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if("怕流量超标,赶快下载瓦力流量仪吧".equals((String)holder.owner.notices.get(0))){
			holder.owner.config.putString("net_no_notice_res", "true");
			holder.owner.config.commit();
		}
		holder.owner.notices.remove(0);
		// Hides the bar once nothing is left; otherwise the next notice is shown.
		if(holder.owner.notices.size()==0){
			holder.owner.noticeBar.setVisibility(View.GONE);
		}else{
			holder.owner.noticeText.setText((CharSequence)holder.owner.notices.get(0));
		}
	}
}
