/*
 * Handles the no-more-remind choice for the head notice of ZActSms. For the two known messages it
 * commits a "true" flag to prefStore, and it then removes the notice.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.view.View;

final class ReminderDialogCloseListener implements DialogInterface.OnClickListener {
  private ReminderDialogClickListener owner;

  ReminderDialogCloseListener(ReminderDialogClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int arg2) {
    // At least one notice must be queued, because get(0) throws on an empty list.
    String msg = (String) this.owner.sms.noticeMessages.get(0);
    // Each known message has its own flag key, one res and one tj. Any other message is removed
    // without writing a flag.
    if("\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6dfb\u52a0\u77ed\u4fe1\u8d60\u9001".equals(msg)) {
      this.owner.sms.prefStore.putString("sms_no_notice_res", "true");
      this.owner.sms.prefStore.commit();
    } else if("星云短信(节日群可发必备)精美主题无限更换".equals(msg)) {
      this.owner.sms.prefStore.putString("sms_no_notice_tj", "true");
      this.owner.sms.prefStore.commit();
    }

    // Drops the handled notice and its target, then shows the next one or hides the bar when none
    // remain.
    this.owner.sms.noticeMessages.remove(0);
    // noticeTargets is popped together with noticeMessages so the two lists stay aligned by index.
    this.owner.sms.noticeTargets.remove(0);
    if(this.owner.sms.noticeMessages.size() == 0) {
      this.owner.sms.noticeLayout.setVisibility(View.GONE);
    } else {
      this.owner.sms.noticeText.setText((CharSequence) this.owner.sms.noticeMessages.get(0));
    }
  }
}
