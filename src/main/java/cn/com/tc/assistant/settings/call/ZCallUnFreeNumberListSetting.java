/*
 * Activity without a layout of its own that, on creation, builds a confirm dialog whose OK and
 * cancel answers go to UnFreeNumberCallback.
 */
package cn.com.tc.assistant.settings.call;

import android.app.Activity;
import android.os.Bundle;

import cn.com.tc.assistant.compenents.ConfirmDialog;

public class ZCallUnFreeNumberListSetting extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfirmDialog dialog = new ConfirmDialog(this, "fdffd", "fsfdsfsdfsdfsdf",null, "确定", "取消", new UnFreeNumberCallback(this));
		dialog.disableCancel(false);
	}
}
