/*
 * Saves the per-minute resource dialog when the positive button is pressed. It copies every minute
 * input into an array, then adds each non-empty field to resourcePlan under a type code that
 * depends on the page's brandId. Each added entry also calls markListenerRegistered with true. It
 * then saves through resourceManager and posts 10000 so the list reloads; other buttons do
 * nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

/**
 * 保存单项优惠(save resource 'minutes' items)
 */
final class FreeResourceSaveListener implements DialogInterface.OnClickListener {
	
	private ZCallFreeResourceSetting setting;
	
	FreeResourceSaveListener(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// contents[i] matches minuteInputs[i] by index, so the field order in the dialog
			// decides which type code each value gets.
			final String[] contents;
			if (setting.minuteInputs.length > 0) {
				contents = new String[setting.minuteInputs.length];
				for (int i = 0; i < setting.minuteInputs.length; i++) {
					contents[i] = setting.minuteInputs[i].getText().toString();
				}
			} else {
				contents = null;
			}

			// 号码为10000时
			if (setting.brandId.equals("10000")) {
				// Brand "10000" reads only fields 0 and 1, as types 30 and 4; e.g. "45" in field 0
				// adds 45 under 30.
				if (contents[0] != null && !"".equals(contents[0])) {
					// Integer.valueOf throws NumberFormatException for text like "1.5", which
					// stops the method before the save.
					setting.resourcePlan.addResource(30, Integer.valueOf(contents[0]));
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
				if (contents[1] != null && !"".equals(contents[1])) {
					setting.resourcePlan.addResource(4, Integer.valueOf(contents[1]));
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
			} else
			// 号码为20000时
			if (setting.brandId.equals("20000")) {
				// Brand "20000" uses only field 0, as type 2.
				if (contents[0] != null && !"".equals(contents[0])) {
					setting.resourcePlan.addResource(2, Integer.valueOf(contents[0]));
					ZCallFreeResourceSetting.markListenerRegistered(setting, true);
				}
			} else {
				// Brands "30000" and "50000" and the empty brand go to the else branch; every
				// other brand is tested for "60000" and "70000" here.
				if (!setting.brandId.equals("30000") &&
						!setting.brandId.equals("50000") && !setting.brandId.equals("")) {
					// 号码为60000
					if (setting.brandId.equals("60000")) {
						// "60000" and "70000" both store field 0 as type 30; any other brand adds
						// nothing but still reaches the save below.
						if (contents[0] != null && !"".equals(contents[0])) {
							setting.resourcePlan.addResource(30, Integer.valueOf(contents[0]));
							ZCallFreeResourceSetting.markListenerRegistered(setting, true);
						}
					} else
					// 号码为70000
					if (setting.brandId.equals("70000")) {
						if (contents[0] != null && !"".equals(contents[0])) {
							setting.resourcePlan.addResource(30, Integer.valueOf(contents[0]));
							ZCallFreeResourceSetting.markListenerRegistered(setting, true);
						}
					}
				} else {
					// 号码为30000、50000或为空时
					if (contents[0] != null && !contents[0].equals("")) {
						// This branch reads five fields, 0 to 4, as types 2, 4, 8, 16 and 32; with
						// fewer inputs, indexing throws ArrayIndexOutOfBoundsException.
						setting.resourcePlan.addResource(2, Integer.valueOf(contents[0]));
						ZCallFreeResourceSetting.markListenerRegistered(setting, true);
					}
					if (contents[1] != null && !contents[1].equals("")) {
						setting.resourcePlan.addResource(4, Integer.valueOf(contents[1]));
						ZCallFreeResourceSetting.markListenerRegistered(setting, true);
					}
					if (contents[2] != null && !contents[2].equals("")) {
						setting.resourcePlan.addResource(8, Integer.valueOf(contents[2]));
						ZCallFreeResourceSetting.markListenerRegistered(setting, true);
					}
					if (contents[3] != null && !contents[3].equals("")) {
						setting.resourcePlan.addResource(16, Integer.valueOf(contents[3]));
						ZCallFreeResourceSetting.markListenerRegistered(setting, true);
					}
					if (contents[4] != null && !contents[4].equals("")) {
						setting.resourcePlan.addResource(32, Integer.valueOf(contents[4]));
						ZCallFreeResourceSetting.markListenerRegistered(setting, true);
					}
				}
			}
			// The save and the 10000 message run even when every field was empty.
			setting.resourceManager.save();
			setting.uiHandler.sendEmptyMessage(10000);
			break;
		default:
			break;
		}
	}

}
