/*
 * Handles the import-source menu of the kindness-number page. Choice 0 opens the import list on
 * contacts and choice 1 on call logs, and both pass the page's current numbers as "list". Any
 * other index does nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.tc.assistant.settings.ImportKindnessConactList;

/**
 * 选择导入联系人,通话记录(import kindness number)
 */
final class KindnessImportChoiceListener implements DialogInterface.OnClickListener {
	
	private ZCallKindnessNumberSetting setting;
	
	KindnessImportChoiceListener(ZCallKindnessNumberSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onClick(DialogInterface arg0, int index) {
		Intent i;
		switch (index) {
		case 0:
			// 联系人
			i = new Intent(setting, ImportKindnessConactList.class);
			i.putExtra("list", setting.numbers);
			i.putExtra("where", "conact");
			setting.startActivity(i);
			break;
		case 1:
			// 通话记录
			i = new Intent(setting, ImportKindnessConactList.class);
			i.putExtra("list", setting.numbers);
			// The "where" value is the only thing that differs between the two choices.
			i.putExtra("where", "calllogs");
			setting.startActivity(i);
			break;

		default:
			break;
		}
	}

}
