/*
 * Drives the list layout's loading in two messages: 10002 starts the layout's run() on a new
 * thread and shows a progress dialog, and 10004 closes that dialog and attaches the built adapter
 * to the list view.
 */
package cn.com.tc.assistant.net.compenent;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 数据加载Handler.
 *
 * 
 */
final class LoadingHandler extends Handler {

	private ZNetWallListLinearLayout	v;

	/**
	 * Instantiates a new loading handler.
	 *
	 * @param v the v
	 */
	LoadingHandler(ZNetWallListLinearLayout v) {
		this.v = v;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	public final void handleMessage(Message msg) {
		if (10002 == msg.what) {
			new Thread(v).start();
			// The dialog is set before any 10004 can be handled, because this handler's messages
			// are processed one after another on its thread.
			v.loadingDialog = ProgressDialog.show(v.context, "\u6b63\u5728\u52a0\u8f7d\u6570\u636e", "\u8bf7\u7a0d\u5019...");
		} else if (10004 == msg.what) {
			if (v.loadingDialog != null) {
				v.loadingDialog.dismiss();
			}
			v.listView.setFadingEdgeLength(0);
			v.listView.setCacheColorHint(0);
			v.listView.setDividerHeight(0);
			v.listView.setAdapter(v.adapter);
		}
	}
}
