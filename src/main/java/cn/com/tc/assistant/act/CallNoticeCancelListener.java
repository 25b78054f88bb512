/*
 * Cancel-button listener for the call notice queue kept on the CallReminderClickListener's
 * activity. It matches the head message against the notice string resources to pick which "no
 * notice" flag (res, tc or ip) to set to true and commit. It then pops the head of the parallel
 * message and target lists and either hides the notice layout or shows the next message. A head
 * message that matches none of the resources is still removed, with no setting written.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.content.DialogInterface;
import android.view.View;

final class CallNoticeCancelListener implements
        android.content.DialogInterface.OnClickListener {
    
    private CallReminderClickListener holder;
    
    CallNoticeCancelListener(CallReminderClickListener holder) {
        this.holder=holder;
    }

    @Override
    public final void onClick(DialogInterface dialog,int which) {
        // noticeMessages must hold at least one entry when the dialog is cancelled, or get(0)
        // throws.
        String usage=(String)holder.call.noticeMessages.get(0);
        if(holder.call.getResources().getString(R.string.call_notice_set_free_minutes).equals(usage)){
            holder.call.settings.put("call_no_notice_res","true");
            holder.call.settings.commit();
        }else if(holder.call.getResources().getString(R.string.call_notice_no_free_minutes).equals(usage)||holder.call.getResources().getString(R.string.call_notice_no_free_minutes).equals(usage)){
            holder.call.settings.put("call_no_notice_res","true");
            holder.call.settings.commit();
        }else if(holder.call.getResources().getString(R.string.call_notice_no_plan).equals(usage)){
            holder.call.settings.put("call_no_notice_tc", "true");
            holder.call.settings.commit();
        }else if(holder.call.getResources().getString(R.string.call_notice_ip).equals(usage)){
            holder.call.settings.put("call_no_notice_ip", "true");
            holder.call.settings.commit();
        }
        // Messages and targets are parallel lists and are removed together.
        holder.call.noticeMessages.remove(0);
        holder.call.noticeTargets.remove(0);
        // When the popped message was the last one, the whole notice layout is hidden instead of
        // being left with stale text.
        if(holder.call.noticeMessages.size()==0){
            holder.call.freeNoticeLayout.setVisibility(View.GONE);
        }else{
            holder.call.noticeText.setText((CharSequence)holder.call.noticeMessages.get(0));
        }
    }
    
}
