/*
 * Reacts to edits of the custom plan's name, price and introduction fields. It updates the edited
 * field's summary, then copies all three summaries into preference keys chosen by tc.kind, which
 * TcPackagePreferenceListener sets. Basic voice plans also seed default subscription settings, and
 * data plans rename the persisted record. Each saved name logs an analytics event. Null or empty
 * input changes nothing, and false is returned, so the framework does not store newValue itself.
 */
package cn.com.tc.assistant.settings;

import android.preference.Preference;

import com.flurry.android.FlurryAgent;
import com.service.ZftDataBuffer;
import com.service.boss.ChargeUnit;
import com.service.boss.PersistedRecord;
import com.service.boss.SubscriptionSettings;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;

final class TcFieldPreferenceListener implements Preference.OnPreferenceChangeListener
{
    private ZCreateTC tc;

    TcFieldPreferenceListener(final ZCreateTC tc)
    {
        this.tc = tc;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        if (newValue != null && newValue.toString().length() != 0)
        {
            String key = preference.getKey();
            if (key.equals("tcName"))
            {
                // Summaries are read from the dialog's EditText, which still holds the typed text
                // at this point, rather than from newValue.
                tc.tcNamePref.setSummary(tc.tcNamePref.getEditText().getText().toString());
            }
            else if (key.equals("tcPrice"))
            {
                // The price summary gets the 元 suffix, so typing 58 shows and later stores "58元".
                tc.tcPricePref.setSummary(tc.tcPricePref.getEditText().getText().toString() + "元");
            }
            else if (key.equals("tcIntroduction"))
            {
                tc.tcIntroPref.setSummary(tc.tcIntroPref.getEditText().getText().toString());
            }
            // All three summaries are saved on any field's change, so the keys stay in step even
            // when only one field was edited. A null summary is skipped.
            if ("基础套餐".equals(tc.kind))
            {
                Logger.info("基础套餐");
                if (tc.tcNamePref.getSummary() != null)
                {
                    tc.prefHelper.putString("MYYYTC", tc.tcNamePref.getSummary().toString());
                    tc.prefHelper.putString("hallYYTC", tc.tcNamePref.getSummary().toString());
                    ZftDataBuffer dataBuffer = ZftDataBuffer.getInstance();
                    SubscriptionSettings subSetting = dataBuffer.getSubscriptionSettings();
                    // Defaults apply only when no subscription settings exist yet: quota 300 with
                    // max 600, a warning at 400, nothing used, and charge unit E1Minute.
                    if (subSetting == null)
                    {
                        // 默认的基础套餐设置
                        subSetting = new SubscriptionSettings();
                        
                        ChargeUnit chargeUnit = ChargeUnit.E1Minute;
                        subSetting.setQuota(300);
                        subSetting.setUsed(0);
                        subSetting.setRemaining(300);
                        subSetting.setMaxQuota(600);
                        subSetting.setMaxRemaining(600);
                        subSetting.setWarnQuota(400);
                        subSetting.setWarnRemaining(400);
                        subSetting.setChargeUnit(chargeUnit);
                        dataBuffer.save(subSetting);
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    // typeNames[0] here and typeNames[1] in the data branch tag the event with the
                    // plan type.
                    params.put("SS_selfTC_type", ZCreateTC.typeNames[0]);
                    FlurryAgent.logEvent("SS_selfTC_type", params);
                }
                if (tc.tcPricePref.getSummary() != null)
                {
                    tc.prefHelper.putString("MYTCPRICE", tc.tcPricePref.getSummary().toString());
                }
                if (tc.tcIntroPref.getSummary() != null)
                {
                    tc.prefHelper.putString("MYTCINTRODUCTION", tc.tcIntroPref.getSummary().toString());
                }
                // Nothing reaches storage until this single commit of the collected puts.
                tc.prefHelper.commit();
            }
            else if ("上网套餐".equals(tc.kind))
            {
                Logger.info("上网套餐");
                if (tc.tcNamePref.getSummary() != null)
                {
                    tc.prefHelper.putString("MYGPRS", tc.tcNamePref.getSummary().toString());
                    // For data plans, the name is also written to the persisted record from
                    // tc.dataBuffer. A record is created when none exists, so the name is saved
                    // even on first use.
                    PersistedRecord bossInfo = tc.dataBuffer.getPersistedRecord();
                    if (bossInfo == null)
                    {
                        bossInfo = new PersistedRecord();
                    }
                    bossInfo.setName(tc.tcNamePref.getSummary().toString());
                    tc.dataBuffer.save(bossInfo);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("SS_selfTC_type", ZCreateTC.typeNames[1]);
                    FlurryAgent.logEvent("SS_selfTC_type", params);
                }
                if (tc.tcPricePref.getSummary() != null)
                {
                    tc.prefHelper.putString("MYGRPSPRICE", tc.tcPricePref.getSummary().toString());
                }
                if (tc.tcIntroPref.getSummary() != null)
                {
                    tc.prefHelper.putString("MYGPRSINTRODUCTION", tc.tcIntroPref.getSummary().toString());
                }
                tc.prefHelper.commit();
            }
        }
        return false;
    }
}
