package cn.com.tc.assistant.settings;

import cn.com.tc.assistant.compenents.ConfirmListener;

/**
 * Result of the close-switch confirmation; each path keeps switchOn and the check box in step.
 */
final class HallSwitchCallback implements ConfirmListener
{
    private ZHallDuiZhangSetting hallSetting;

    HallSwitchCallback(final ZHallDuiZhangSetting hallSetting)
    {
        this.hallSetting = hallSetting;
    }

    @Override
    public final void onConfirm()
    {
        hallSetting.switchOn = false;
        hallSetting.onOffPreference.setChecked(false);
    }

    @Override
    public final void onCancel()
    {
        hallSetting.switchOn = true;
        hallSetting.onOffPreference.setChecked(true);
    }
}
