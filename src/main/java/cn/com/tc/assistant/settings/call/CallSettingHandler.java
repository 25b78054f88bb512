/*
 * Drives the owner's recalculation UI from messages. MSG_RECALC_START opens a modal progress
 * dialog and stores it on the owner. MSG_RECALC_DONE dismisses the stored dialog, if there is one,
 * and toasts completion. CallSettingCallback posts both codes.
 */
package cn.com.tc.assistant.settings.call;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理器
 */
final class CallSettingHandler extends Handler
{
	/**所属的Activity*/
	private ZCallSetting	setting;

	/**消息代码：重新计算完成*/
	final static int		MSG_RECALC_DONE		= 10001;
	/**消息代码：开始重新计算*/
	final static int		MSG_RECALC_START	= 10000;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	CallSettingHandler(final ZCallSetting owner)
	{
		this.setting = owner;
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
		case MSG_RECALC_DONE: // 重新计算完成
			// The null check covers a DONE that arrives before any START has created the dialog.
			if (setting.progressDialog != null)
			{
				setting.progressDialog.dismiss();
			}
			Toast.makeText(setting, "已成功计算本月话费信息", Toast.LENGTH_LONG)
					.show();
			break;
		case MSG_RECALC_START: // 开始重新计算
			// Each START creates a new dialog and overwrites the field, so DONE dismisses only the
			// latest one.
			setting.progressDialog = ProgressDialog.show(setting, null, "正在重新计算话费,请稍侯...");
			break;
		}
	}
}
