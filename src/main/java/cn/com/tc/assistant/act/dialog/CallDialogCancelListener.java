/*
 * Closes the CallDialog activity when its cancel button is clicked, without saving anything the
 * user typed.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class CallDialogCancelListener implements View.OnClickListener {
    private CallDialog dialog;

    CallDialogCancelListener(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
