/*
 * Closes the CdmaDialog activity when its cancel button is clicked and takes no other action.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class CdmaDialogCancelListener implements View.OnClickListener {
    private CdmaDialog dialog;

    CdmaDialogCancelListener(CdmaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
