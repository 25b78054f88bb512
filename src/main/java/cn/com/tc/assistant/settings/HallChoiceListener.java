package cn.com.tc.assistant.settings;

import android.content.DialogInterface;

final class HallChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    private ZHallDuiZhangSetting hallSetting;

    HallChoiceListener(final ZHallDuiZhangSetting hallSetting)
    {
        this.hallSetting = hallSetting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        // which is the row index, so smsChecked needs one slot for every row shown.
        hallSetting.smsChecked[which] = isChecked;
    }
}
