/*
 * Opens the package-creation screen, ZCreateTC, with no extras when the owning ZTcSetting screen's
 * button is clicked.
 */
package cn.com.tc.assistant.settings;

import android.content.Intent;
import android.view.View;

final class CreateTcClickListener implements View.OnClickListener {
	private ZTcSetting owner;
	
	CreateTcClickListener(ZTcSetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.startActivity(new Intent(owner, ZCreateTC.class));
	}
}
