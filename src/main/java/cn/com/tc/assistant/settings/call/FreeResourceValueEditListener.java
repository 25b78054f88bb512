/*
 * Applies an edited minute value to the selected row when the positive button is pressed with
 * non-empty input. It adds the new number under the row's UsageResource id, saves, calls
 * markListenerRegistered and posts 10000 so the list reloads.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import java.util.HashMap;

import unnamed.UsageResource;

/**
 * 编辑资源(edit free resource)
 */
final class FreeResourceValueEditListener implements DialogInterface.OnClickListener {
	
	private ZCallFreeResourceSetting setting;
	
	FreeResourceValueEditListener(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:// 保存
			String m = setting.newMinutesInput.getText().toString();
			if (m != null && !"".equals(m)) {
				// selectedIndex must already point at the edited row, and each row map holds its
				// UsageResource under "obj".
				final UsageResource r = (UsageResource) ((HashMap) setting.resourceItems.get(setting.selectedIndex)).get("obj");
				setting.resourcePlan.addResource(r.getId(), Integer.valueOf(m));
				setting.resourceManager.save();
				ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				setting.uiHandler.sendEmptyMessage(10000);
			}
			break;
		default:
			break;
		}
	}

}
