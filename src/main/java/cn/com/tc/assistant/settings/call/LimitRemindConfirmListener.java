/*
 * Positive-button action of the limit-reminder dialog. It reads the typed minutes and stores them
 * on the selected item's usage resource in the limit plan. It then saves through limitManager and
 * sends 10000 so the list reloads.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import java.util.HashMap;

import unnamed.UsageResource;

final class LimitRemindConfirmListener implements DialogInterface.OnClickListener {
	private ZCallLimitRemindSetting setting;
	
	LimitRemindConfirmListener(ZCallLimitRemindSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			// editText and selectedIndex must both have been set, as LimitRemindItemClickListener
			// does, before the button is pressed.
			String value = setting.editText.getText().toString();
			if(value == null || "".equals(value)) {
				return;
			}
			
			@SuppressWarnings("unchecked")
			HashMap<String, Object> entry = (HashMap<String, Object>) setting.limitItems.get(setting.selectedIndex);
			// The selected entry's resource is read from its "obj" key.
			UsageResource resource = (UsageResource) entry.get("obj");
			int minute = Integer.valueOf(value).intValue();
			setting.limitPlan.setResourceExtra(resource.getId(), minute);
			setting.limitManager.save();
			setting.handler.sendEmptyMessage(10000);
			break;
		}
	}
}
