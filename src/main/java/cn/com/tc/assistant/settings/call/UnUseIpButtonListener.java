/*
 * Routes the two buttons of the unused-IP number screen by view id: 2 opens the add-number dialog,
 * 3 the import dialog, and other ids are ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;

final class UnUseIpButtonListener implements View.OnClickListener {
	private ZCallUnUseIpNumberSetting setting;
	
	UnUseIpButtonListener(ZCallUnUseIpNumberSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case 2:
			ZCallUnUseIpNumberSetting.showAddNumberDialog(setting);
			break;
		case 3:
		    ZCallUnUseIpNumberSetting.showImportDialog(setting);
			break;
		}
	}
}
