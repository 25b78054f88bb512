/*
 * Drives the plan-list screen from message codes. It shows or dismisses the shared progress dialog
 * and shows error dialogs. On completion it leaves the screen in a way chosen by the owner's
 * whereFrom string. FavListCallback and FavConfirmListener post some of these codes.
 */
package cn.com.tc.assistant.settings.call;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.tc.assistant.compenents.ConfirmDialog;

/**
 * 消息处理器
 */
final class FavListHandler extends Handler
{
	/**所属的Activity*/
	final ZCallFavDefultList	list;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	FavListHandler(final ZCallFavDefultList owner)
	{
		this.list = owner;
	}

	/*
	 * @see android.os.Handler#dispatchMessage(android.os.Message)
	 */
	@Override
	public final void dispatchMessage(final Message msg)
	{
		// dispatchMessage is overridden instead of handleMessage. The super call still runs any
		// message callback or handleMessage before the switch below.
		super.dispatchMessage(msg);
		Intent intent;
		switch (msg.what)
		{
		case 10000: // 处理完成
			Toast t;
			if (list.progressDialog != null)
			{
				list.progressDialog.dismiss();
			}

			// "ZCallSetting" and "ZCallRate" both continue to ZCallRateSetting, but only the
			// former also saves call_setting_first_fav_set. The hall sources toast and finish. Any
			// other source only dismisses the dialog and stays on screen.
			if (list.whereFrom.equals("ZCallSetting"))
			{
				intent = new Intent(list, ZCallRateSetting.class);
				list.startActivity(intent);
				list.finish();
				list.appConfig.put("call_setting_first_fav_set", "true");
				list.appConfig.save();
			}
			else if (list.whereFrom.equals("ZCallRate"))
			{
				intent = new Intent(list, ZCallRateSetting.class);
				list.startActivity(intent);
				list.finish();
			}
			else if (list.whereFrom.equals("hall0") || list.whereFrom.equals("hall1"))
			{
				t = Toast.makeText(list, "设置成功", Toast.LENGTH_SHORT);
				t.show();
				list.finish();
			}
			break;
		case 10001: // 更换品牌超限
			ConfirmDialog cd = new ConfirmDialog(list, "提示", "更换品牌超限", null, "确认", "取消",
					new DialogDismissCallback(this));
			cd.disableCancel(false);
			break;
		case 10003: // 网络和其他异常
			ConfirmDialog cd1 = new ConfirmDialog(list, "提示", "网络或其它异常", null, "确认", "取消",
					new DialogFinishCallback(this));
			cd1.disableCancel(false);
			break;
		case 10004: // 设置完成
			if (list.progressDialog != null)
			{
				list.progressDialog.dismiss();
			}
			Toast.makeText(list, "设置成功", Toast.LENGTH_SHORT).show();
			list.finish();
			break;
		case 30000: // 开始导入套餐
			// The dialog is created only when none exists, so repeated 30000 messages do not stack
			// dialogs.
			if (list.progressDialog == null)
			{
				list.progressDialog = ProgressDialog.show(list, "", "正在导入套餐,请稍候...");
			}
			break;
		case 10002: // 开始重新计算话费
			// Unlike 30000, this always creates a new dialog and replaces the field.
			list.progressDialog = ProgressDialog.show(list, "", "正在重新计算话费,请稍候...");
			break;
		}
	}

}
