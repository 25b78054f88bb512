/*
 * Handles messages posted by AddNumberListener for the number list. 10000 refreshes the owner's
 * adapter after a number is added, and 20000 shows a notice that the number was already added.
 * Other codes are ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.compenents.ConfirmDialog;

final class NumberListHandler extends Handler
{
	private ZCallUnUseIpNumberSetting	setting;

	NumberListHandler(final ZCallUnUseIpNumberSetting owner)
	{
		this.setting = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 10000:
			setting.adapter.notifyDataSetChanged();
			break;
		case 20000:
			@SuppressWarnings("unused")
			ConfirmDialog cd = new ConfirmDialog(setting, "提示", "您已经添加过这个号码", null, "确定", null,
					null);
			break;
		}

	}
}
