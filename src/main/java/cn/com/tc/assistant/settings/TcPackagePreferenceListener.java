/*
 * Switches the custom plan editor between the basic voice plan and the data plan. It stores the
 * chosen type in tc.kind, which TcFieldPreferenceListener reads to pick its storage keys. It then
 * loads that type's saved name, price and introduction into the three summaries and edit boxes.
 * Returning false means the framework does not persist the choice itself.
 */
package cn.com.tc.assistant.settings;

import android.preference.Preference;

final class TcPackagePreferenceListener implements Preference.OnPreferenceChangeListener
{
    private ZCreateTC tc;

    TcPackagePreferenceListener(final ZCreateTC tc)
    {
        this.tc = tc;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String key = preference.getKey();
        // kind is updated before the key check, so newValue must be non-null, and any key routed
        // here changes the plan type.
        tc.kind = newValue.toString();
        if ("基础套餐".equals(tc.kind))
        {
            tc.tcNamePref.setSummary(tc.prefHelper.getString("MYYYTC"));
            tc.tcNamePref.getEditText().setText(
                    tc.prefHelper.getString("MYYYTC") == null ? "我的语音套餐" : tc.prefHelper.getString("MYYYTC"));
            tc.tcPricePref.setSummary(tc.prefHelper.getString("MYTCPRICE"));
            tc.tcPricePref.getEditText().setText(tc.prefHelper.getString("MYTCPRICE"));
            tc.tcIntroPref.setSummary(tc.prefHelper.getString("MYTCINTRODUCTION"));
            tc.tcIntroPref.getEditText().setText(tc.prefHelper.getString("MYTCINTRODUCTION"));
            tc.prefHelper.commit();
        }
        else if ("上网套餐".equals(tc.kind))
        {
            tc.tcNamePref.setSummary(tc.prefHelper.getString("MYGPRS"));
            tc.tcNamePref.getEditText().setText(
                    tc.prefHelper.getString("MYGPRS") == null ? "我的上网套餐" : tc.prefHelper.getString("MYGPRS"));
            tc.tcPricePref.setSummary(tc.prefHelper.getString("MYGRPSPRICE"));
            tc.tcPricePref.getEditText().setText(tc.prefHelper.getString("MYGRPSPRICE"));
            tc.tcIntroPref.setSummary(tc.prefHelper.getString("MYGPRSINTRODUCTION"));
            tc.tcIntroPref.getEditText().setText(tc.prefHelper.getString("MYGPRSINTRODUCTION"));
            tc.prefHelper.commit();
        }
        if (key.equals("key_tc_type"))
        {
            preference.setSummary(tc.kind);
        }
        return false;
    }
}
