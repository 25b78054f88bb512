/*
 * Opens the dialer with a query number chosen by the carrier in the shared SettingsStore2
 * instance, rather than in dialog-local settings.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import unnamed.SettingsStore2;

final class NetDialogDialListener implements View.OnClickListener {
    private NetDialog dialog;

    NetDialogDialListener(NetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A missing setting defaults to CMCC. An unmatched value keeps the initial number, which
        // is the same number CMCC gets.
        String carrier = SettingsStore2.getInstance().getString("Carrier", "CMCC");
        String queryNumber = "10086";
        if (carrier.equals("CMCC")) {
            queryNumber = "10086";
        }else if (carrier.equals("UNICOM")) {
            queryNumber = "10010";
        }else if (carrier.equals("TELCOM")) {
            queryNumber = "10000";
        }
        // DIAL only prefills the number; the user must still start the call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri
                        .parse("tel:" + queryNumber));
        dialog.startActivity(intent);
    }
}
