/*
 * Turns message codes from the add-number dialog into UI work: 30000 shows the 3-to-15-digit
 * warning, 10000 the already-added warning, and 20000 redraws the list from the page adapter's
 * current data.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.compenents.ConfirmDialog;

/**
 * 呼叫设置-添加关怀号码页面Handler
 * 
 */
final class AddGroupNumberHandler extends Handler {
	private ZCallAddGroupNumberPage page;

	AddGroupNumberHandler(ZCallAddGroupNumberPage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 30000:
			new ConfirmDialog(page, "提示", "号码必须为3～15位", null, "确定", null, null);
			break;
		case 20000:
			page.adapter.notifyDataSetChanged();
			break;
		case 10000:
			new ConfirmDialog(page, "提示", "您已经添加过这个号码", null, "确定", null, null);
			break;
		}
	}
}
