package cn.com.tc.assistant.net.page;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	private ZActNetMain activity = null;

	SettingsClickListener(ZActNetMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
			// Id 1 opens settings with request code 1000, and the result comes back under that
			// code. Id 2 ("校正用量") opens the correction dialog; its result refreshes the screen.
			if (v.getId() == 1) {
				Intent intent = new Intent(this.activity,
						ZActNetSettings.class);
				this.activity.startActivityForResult(intent, 1000);
			} else if (v.getId() == 2) {
				ZActNetMain.showNetDialog(this.activity);
			}
	}
}
