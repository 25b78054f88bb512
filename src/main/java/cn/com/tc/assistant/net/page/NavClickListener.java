/*
 * The main screen's navigation buttons share this single handler, which decides by view id which
 * activity to start from the main activity's context.
 */
package cn.com.tc.assistant.net.page;

import android.content.Intent;
import android.view.View;

final class NavClickListener implements View.OnClickListener {
	private ZActNetMain activity;

	NavClickListener(ZActNetMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Ids 1, 2 and 3 open their screens; any other id does nothing.
		if (v.getId() == 1) {
			// GPRS
			Intent intent = new Intent(this.activity, ZActNetAppGprs.class);
			this.activity.startActivity(intent);
		} else if (v.getId() == 2) {
			// Each branch builds an explicit intent, so only the named activity class inside this
			// app is started.
			Intent intent = new Intent(this.activity, ZActNetFashtion.class);
			this.activity.startActivity(intent);
		} else if (v.getId() == 3) {
			this.activity.startActivity(new Intent(this.activity, ZActNetWall.class));
		}
	}
}
