/*
 * Saves a combined bonus when the positive button is pressed with a non-empty bonus input. It sums
 * a flag for each checked include box into one type code and adds the bonus under that code. It
 * then saves and posts 10000 so the list reloads; empty input or another button changes nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

/**
 * 保存优惠(save bonus)
 */
final class FreeResourceTypeSaveListener implements DialogInterface.OnClickListener {
	
	private ZCallFreeResourceSetting setting;
	
	FreeResourceTypeSaveListener(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			final String bonusValue = setting.bonusInput.getText().toString();
			int freeResourceSize = 0;
			// 按勾选的项目累加资源类型
			if (bonusValue != null && !"".equals(bonusValue)) {
				// Boxes 0 to 4 add 2, 4, 8, 16 and 32, so each combination gives its own sum; e.g.
				// boxes 0 and 2 give 2 + 8 = 10.
				if (setting.includeBoxes[0].isChecked()) {
					freeResourceSize += 2;
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
				if (setting.includeBoxes[1].isChecked()) {
					freeResourceSize += 4;
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
				if (setting.includeBoxes[2].isChecked()) {
					freeResourceSize += 8;
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
				if (setting.includeBoxes[3].isChecked()) {
					freeResourceSize += 16;
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
				if (setting.includeBoxes[4].isChecked()) {
					freeResourceSize += 32;
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
				// With no box checked the code stays 0 and the bonus is still added under 0;
				// non-numeric text throws NumberFormatException here.
				setting.resourcePlan.addResource(freeResourceSize, Integer.valueOf(bonusValue));
				setting.resourceManager.save();
				setting.uiHandler.sendEmptyMessage(10000);
			}
			break;
		default:
			break;
		}
	}

}
