/*
 * Handles a tap on ZActCall's notice bar, which shows the head of two parallel lists,
 * noticeMessages and noticeTargets. The head message decides which pair of suppression keys is
 * committed to settings. Its target activity then opens, both heads are dropped, and the bar
 * either shows the next message or hides.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

final class CallNoticeClickListener implements View.OnClickListener {

  private ZActCall call;

  CallNoticeClickListener(ZActCall call) {
    this.call = call;
  }

  @Override
  public final void onClick(View v) {
    // An empty list only hides the bar; nothing is written or started.
    if(this.call.noticeMessages.size() == 0) {
      this.call.freeNoticeLayout.setVisibility(View.GONE);
    } else {
      String message = (String) this.call.noticeMessages.get(0);
      // The set-free-minutes and no-free-minutes messages share the res keys, while the no-plan
      // and IP messages each have their own keys. Any other message writes nothing but still opens
      // its target.
      if(!this.call.getResources().getString(R.string.call_notice_set_free_minutes).equals(message) && !this.call.getResources().getString(R.string.call_notice_no_free_minutes).equals(message)) {
        if(this.call.getResources().getString(R.string.call_notice_no_plan).equals(message)) {
          // The tap time is stored as a millisecond count in string form, next to a "true" flag.
          this.call.settings.putString("call_notice_tc_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
          this.call.settings.putString("call_no_notice_tc", "true");
          this.call.settings.commit();
        } else if(this.call.getResources().getString(R.string.call_notice_ip).equals(message)) {
          this.call.settings.putString("call_notice_ip_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
          this.call.settings.putString("call_no_notice_ip", "true");
          this.call.settings.commit();
        }
      } else {
        this.call.settings.putString("call_notice_res_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        this.call.settings.putString("call_no_notice_res", "true");
        this.call.settings.commit();
      }

      // Index 0 of noticeTargets must be the Class that belongs to index 0 of noticeMessages, so
      // both lists must keep the same length and order.
      this.call.startActivity(new Intent(this.call, (Class) this.call.noticeTargets.get(0)));
      this.call.noticeMessages.remove(0);
      this.call.noticeTargets.remove(0);
      if(this.call.noticeMessages.size() == 0) {
        this.call.freeNoticeLayout.setVisibility(View.GONE);
      } else {
        this.call.noticeText.setText((CharSequence) this.call.noticeMessages.get(0));
      }
    }

  }
}
