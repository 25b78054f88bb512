/*
 * Dialog click handler that dismisses the dialog when the negative button is pressed.
 */
package cn.com.tc.assistant.settings.sms;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    private ZSmsFreeNumberSetting owner;

    CancelDialogListener(ZSmsFreeNumberSetting owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positive, neutral and list-item values reach the default branch and are not acted on
        // here.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
