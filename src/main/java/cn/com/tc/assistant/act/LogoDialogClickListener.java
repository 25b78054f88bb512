/*
 * Whichever dialog button this listener is attached to, a click calls ZActLogo.goToCityBrand; the
 * button index is ignored.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;

final class LogoDialogClickListener implements DialogInterface.OnClickListener {

    private ZActLogo logo;

    LogoDialogClickListener(ZActLogo physicsLogo) {
        this.logo = physicsLogo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.logo.goToCityBrand();
    }
}
