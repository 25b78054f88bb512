/*
 * Closes the SmsDialog activity when its cancel button is clicked, without storing the count.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class SmsDialogCancelListener implements View.OnClickListener {
    private SmsDialog dialog;

    SmsDialogCancelListener(SmsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
