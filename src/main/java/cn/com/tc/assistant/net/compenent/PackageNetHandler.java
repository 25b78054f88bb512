/*
 * Redraws ZNetPackageNetView for every message. Overriding dispatchMessage bypasses both posted
 * callbacks and handleMessage, so message contents are ignored.
 */
package cn.com.tc.assistant.net.compenent;

import android.os.Handler;
import android.os.Message;

final class PackageNetHandler extends Handler {

	private ZNetPackageNetView packageView;

	PackageNetHandler(ZNetPackageNetView packageView) {
		this.packageView = packageView;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		packageView.invalidate();
	}

}
