package cn.com.tc.assistant.settings;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.compenents.ConfirmDialog;

/**
 * HallChoiceDialogListener sends 10000 when every type is left unchecked; this only shows a
 * notice, and nothing is saved.
 */
final class HallSettingHandler extends Handler
{
    private ZHallDuiZhangSetting hallSetting;

    HallSettingHandler(final ZHallDuiZhangSetting hallSetting)
    {
        this.hallSetting = hallSetting;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 10000:
            new ConfirmDialog(hallSetting, "提示", "必须保留一个对账内容!!", null, "确定", null, null);
            break;
        }
    }
}
