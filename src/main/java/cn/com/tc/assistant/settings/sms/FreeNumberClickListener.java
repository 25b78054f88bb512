/*
 * Routes clicks on the free-number preferences of ZSmsFreeNumberSetting by key: the two add keys
 * open dialogs through the owner's static helpers, and the list key starts
 * ZSmsFreeNumberListSetting.
 */
package cn.com.tc.assistant.settings.sms;

import android.content.Intent;
import android.preference.Preference;

final class FreeNumberClickListener implements Preference.OnPreferenceClickListener {
    private ZSmsFreeNumberSetting owner;

    FreeNumberClickListener(ZSmsFreeNumberSetting owner){
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference pref) {
        String key = pref.getKey();
        if ("key_add_free_num".equals(key)) {
            ZSmsFreeNumberSetting.showAddNumberDialog(owner);
        } else if ("key_add".equals(key)) {
            ZSmsFreeNumberSetting.showFreeNumberChoiceDialog(owner);
        } else if ("key_free_num_list".equals(key)) {
            owner.startActivity(new Intent(owner, ZSmsFreeNumberListSetting.class));
        }
        // Returning false reports the click as not handled, so default preference click handling
        // still runs; keys other than these three do nothing here.
        return false;
    }
}
