/*
 * Closes the NetDialog activity on cancel without calling setResult, so the caller gets the
 * default canceled result.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class NetDialogCancelListener implements View.OnClickListener {
    private NetDialog dialog;

    NetDialogCancelListener(NetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
