package unnamed;

import android.content.Context;

import cn.com.tc.assistant.settings.call.ZCallWindow;

/**
 * The in-call window that shows the other party's area; one at a time.
 */
final class CallPopupHelper {
	private static ZCallWindow window;

	static void show(Context context, String city, String brand) {
		dismiss();
		window = new ZCallWindow(context, city, brand);
	}

	static void dismiss() {
		if (window != null) {
			window.dismiss();
			window = null;
		}
	}
}
