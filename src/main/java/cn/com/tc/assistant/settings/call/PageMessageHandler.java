/*
 * Turns the message codes posted by the page's listeners into UI. 20000 refreshes the list
 * adapter, 10000 shows the already-added notice and 30000 the 3–15 digit notice.
 * AddNumberClickListener posts all three, and any other code is ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.compenents.ConfirmDialog;

final class PageMessageHandler extends Handler {
	private ZCallAddOtherNumberPage page;

	PageMessageHandler(ZCallAddOtherNumberPage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 20000:
			page.adapter.notifyDataSetChanged();
			break;
		case 10000:
			new ConfirmDialog(page, "提示", "您已经添加过这个号码", null, "确定", null, null);
			break;
		case 30000:
			new ConfirmDialog(page, "提示", "号码必须为3～15位", null, "确定", null, null);
			break;
		default:
			return;
		}
	}
}
