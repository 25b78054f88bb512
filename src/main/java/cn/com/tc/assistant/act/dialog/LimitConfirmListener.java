/*
 * Dismiss handler for LimitDialog: records the acknowledgement through saveRemindState before
 * finishing, so the count is stored even when the user only closes the reminder.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class LimitConfirmListener implements View.OnClickListener {

    private LimitDialog dialog;

    LimitConfirmListener(LimitDialog limitDialog) {
        this.dialog = limitDialog;
    }

    @Override
    public final void onClick(View view) {
        LimitDialog.saveRemindState(this.dialog);
        this.dialog.finish();
    }
}
