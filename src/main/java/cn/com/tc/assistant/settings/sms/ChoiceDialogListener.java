/*
 * Single-choice list handler that records the tapped row, 0 to 2, in the owner's selectedIndex, so
 * the owner holds the latest choice.
 */
package cn.com.tc.assistant.settings.sms;

import android.content.DialogInterface;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    private ZSmsFreeNumberSetting owner;

    ChoiceDialogListener(ZSmsFreeNumberSetting owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Button values are negative and any row past 2 reaches the default branch, so
        // selectedIndex keeps its previous value; e.g. which = 3 changes nothing.
        switch (which) {
            case 0:
                owner.selectedIndex = 0;
                break;
            case 1:
                owner.selectedIndex = 1;
                break;
            case 2:
                owner.selectedIndex = 2;
                break;
            default:
                break;
        }
    }
}
