/*
 * Settings button handler for LimitDialog: stores the acknowledgement, opens the settings screen
 * chosen by limitType, then finishes the reminder.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.view.View;

final class LimitSettingListener implements View.OnClickListener {

    private LimitDialog dialog;

    LimitSettingListener(LimitDialog limitDialog) {
        this.dialog = limitDialog;
    }

    @Override
    public final void onClick(View view) {
        LimitDialog.saveRemindState(this.dialog);
        this.dialog.startActivity(new Intent(this.dialog, this.dialog.targetClass));
        this.dialog.finish();
    }
}
