/*
 * Opens the phone dialer with a query number chosen by the carrier stored under "Carrier" in the
 * dialog's settings. The user still has to place the call.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallDialogDialListener implements View.OnClickListener {
    private CallDialog dialog;

    CallDialogDialListener(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A missing setting defaults to CMCC. A value that matches no branch keeps the initial
        // number, which is the same number CMCC gets.
        String carrier = dialog.settings.getString("Carrier", "CMCC");
        String number = "10086";
        if (carrier.equals("CMCC")) {
            number = "10086";
        }else if (carrier.equals("UNICOM")) {
            number = "10010";
        }else if (carrier.equals("TELCOM")) {
            number = "10000";
        }
        // The DIAL action only fills in the dialer; no call is placed without the user.
        Intent intent = new Intent("android.intent.action.DIAL", Uri
                        .parse("tel:" + number));
        dialog.startActivity(intent);
    }
}
