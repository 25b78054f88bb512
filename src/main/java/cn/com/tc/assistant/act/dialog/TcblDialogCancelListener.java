/*
 * Closes the TcblDialog activity when its cancel button is clicked and sends nothing.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class TcblDialogCancelListener implements View.OnClickListener {
    private TcblDialog dialog;

    TcblDialogCancelListener(TcblDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }

}
