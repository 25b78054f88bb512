/*
 * Click handler that asks the user to confirm closing the reminder message, offering a
 * remind-later button and a close button whose handlers both receive this listener.
 */
package cn.com.tc.assistant.net.page;

import android.app.AlertDialog;
import android.view.View;

import cn.com.tc.assistant.R;

final class CloseRemindClickListener implements View.OnClickListener {
	final ZActNetMain activity;

	CloseRemindClickListener(ZActNetMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The close button label comes from string resources, while the title, message and other
		// button text are written inline.
		new AlertDialog.Builder(this.activity)
				.setTitle("提示")
				.setMessage("请确认是否关闭此提示消息")
				.setPositiveButton("以后提醒", new NoticeOkListener(this))
				.setNegativeButton(
						this.activity.getResources().getString(
								R.string.closeString),
						new NoticeDismissListener(this)).show();
	}
}
