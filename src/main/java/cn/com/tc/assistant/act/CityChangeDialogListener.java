/*
 * Dialog button listener that dismisses the brand activity's progress dialog if one exists, calls
 * ZActChangeCityBrand.restoreOldSettings on that activity and then finishes it.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;

final class CityChangeDialogListener implements
        android.content.DialogInterface.OnClickListener {
    
    private CityBrandHandler owner;
    
    CityChangeDialogListener(CityBrandHandler owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(owner.brand.progressDialog!=null) owner.brand.progressDialog.dismiss();
        ZActChangeCityBrand.restoreOldSettings(owner.brand);
        owner.brand.finish();
    }
    
}
