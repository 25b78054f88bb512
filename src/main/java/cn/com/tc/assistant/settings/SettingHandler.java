/*
 * Runs ZTcSetting's UI reactions to messages 10000 to 10004: refreshing the list after a
 * successful setting, showing confirm dialogs for errors, showing a progress dialog while charges
 * are recalculated, and rebuilding the view.
 */
package cn.com.tc.assistant.settings;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.tc.assistant.compenents.ConfirmDialog;

final class SettingHandler extends Handler {
	final ZTcSetting owner;
	
	SettingHandler(ZTcSetting owner) {
		this.owner = owner;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		// Overrides dispatchMessage, so this switch runs after the normal dispatch, which includes
		// any handleMessage.
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 10000:
				// Message 10000 refreshes the list, closes the progress dialog that message 10002
				// opened (if there is one), and shows a success toast.
				owner.listAdapter.notifyDataSetChanged();
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				Toast.makeText(owner, "设置成功", Toast.LENGTH_SHORT).show();
				break;
			case 10001 :
				new ConfirmDialog(owner,
						"提示", "更换品牌超限", null, "确认", "取消",
						new DialogHostFinishCallback(this)).disableCancel(false);
				break;
			case 10002 :
				// The dialog is kept on owner.progressDialog so that a later 10000 message can
				// dismiss it.
				owner.progressDialog = ProgressDialog.show(owner, "",
							"正在重新计算话费,请稍候...");
				break;
			case 10003 :
				new ConfirmDialog(owner,
						"提示", "网络或其它异常", null, "确认", "取消",
						new DialogHostDismissCallback(this)).disableCancel(false);
				break;
			case 10004 :
				owner.initView();
				break;
		}
	}
}
