package cn.com.tc.assistant.settings;

import android.app.AlertDialog;
import android.preference.Preference;

import cn.com.tc.assistant.R;

final class HallPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    private ZHallDuiZhangSetting hallSetting;

    HallPreferenceClickListener(final ZHallDuiZhangSetting hallSetting)
    {
        this.hallSetting = hallSetting;
    }

    /*
     * 选择对帐类型
     */
    @Override
    public final boolean onPreferenceClick(Preference pref)
    {
        String key = pref.getKey();
        if ("key_type".equals(key))
        {
            // 先加载短信类型
            hallSetting.loadSmsTypes();
            // loadSmsTypes has to run before this because setMultiChoiceItems takes whatever
            // smsLabels and smsChecked arrays exist at that moment.
            final AlertDialog.Builder dd = new AlertDialog.Builder(hallSetting);
            dd.setTitle(R.string.talent_setting_dialog_confirm_title);
            dd.setCancelable(true);
            dd.setMultiChoiceItems(hallSetting.smsLabels, hallSetting.smsChecked, hallSetting.multiChoiceListener);
            dd.setPositiveButton(R.string.button_ok, hallSetting.dialogClickListener);
            dd.setNegativeButton(R.string.button_cancel, hallSetting.dialogClickListener);
            dd.show();
        }else if("key_onoff".equals(key)){
			if(hallSetting.switchOn){
				hallSetting.showCloseConfirm();
			}else{
				hallSetting.switchOn = true;
				hallSetting.onOffPreference.setChecked(true);
            }
		}
        return false;
    }
}
