/*
 * Dialog button listener that only finishes the city brand activity, whichever button it is
 * attached to.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;

final class FinishDialogListener implements
        android.content.DialogInterface.OnClickListener {
    
    private CityBrandHandler owner;
    
    FinishDialogListener(CityBrandHandler owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.brand.finish();
    }
    
}
