/*
 * Refreshes the owner's area list on message 10000, which AreaSelectListener posts after adding an
 * area. Other message codes are ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Handler;
import android.os.Message;

/**
 * 不使用IP地区处理器
 */
final class UnUseAreaHandler extends Handler
{
	private ZCallUnUseIpArea	area;	// 不使用IP的地区

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	UnUseAreaHandler(final ZCallUnUseIpArea owner)
	{
		this.area = owner;
	}

	/*
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 10000: // 更新界面
			area.refresh();
			break;
		}
	}

}
