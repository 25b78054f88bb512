/*
 * Click listener that finishes the CdmaDialog it was given, closing that notice screen.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class CdmaCloseListener implements View.OnClickListener {

    private CdmaDialog dialog;

    CdmaCloseListener(CdmaDialog cdmaDialog) {
        this.dialog = cdmaDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.finish();
    }
}
