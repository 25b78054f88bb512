/*
 * Dialog button listener that opens the ZTcSetting screen from the city brand activity and then
 * finishes that activity, so it is not left on the back stack.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.tc.assistant.settings.ZTcSetting;

final class SettingsDialogListener implements
        android.content.DialogInterface.OnClickListener {
    
    private CityBrandHandler owner;
    
    SettingsDialogListener(CityBrandHandler owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent i2 = new Intent(owner.brand, ZTcSetting.class);
        owner.brand.startActivity(i2);
        owner.brand.finish();
    }
    
}
