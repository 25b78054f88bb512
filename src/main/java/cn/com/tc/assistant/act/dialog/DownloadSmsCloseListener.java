/*
 * Click listener that finishes the DownloadSmsDialog passed to it, so the close button dismisses
 * that prompt.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class DownloadSmsCloseListener implements View.OnClickListener {

    private DownloadSmsDialog dialog;

    DownloadSmsCloseListener(DownloadSmsDialog downloadSmsDialog) {
        this.dialog = downloadSmsDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.finish();
    }
}
