/*
 * Dialog button handler that dismisses the dialog when either the positive or the negative button
 * is pressed, with no other effect on the owner.
 */
package cn.com.tc.assistant.settings.sms;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private ZSmsFreeNumberSetting owner;

    ConfirmDialogListener(ZSmsFreeNumberSetting owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The neutral button and list-item indices fall to the default branch and are not acted
        // on.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
