package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Confirm button for DownloadSmsDialog: opens the SMS app's download address in the browser and
 * closes the dialog.
 */
final class DownloadSmsConfirmListener implements View.OnClickListener {

    private DownloadSmsDialog dialog;

    DownloadSmsConfirmListener(DownloadSmsDialog downloadSmsDialog) {
        this.dialog = downloadSmsDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://ota.provider.example/apk_zft/1003001/sms_zft.apk"));
        this.dialog.startActivity(intent);
        this.dialog.finish();
    }
}
