/*
 * Handles the import-source menu of the other-number page. Choice 0 opens the import list on
 * contacts and choice 1 on call logs, and both pass the page's numberValues as "list". Any other
 * index does nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.tc.assistant.settings.ImportOhterConactList;

/**
 * 选择导入联系人,通话记录(import other/group number)
 */
final class OtherImportChoiceListener implements DialogInterface.OnClickListener {
	
	private ZCallAddOtherNumberPage page;
	
	OtherImportChoiceListener(ZCallAddOtherNumberPage page1){
		this.page = page1;
	}

	@Override
	public final void onClick(DialogInterface arg0, int index) {
		Intent i;
		switch (index) {
		case 0:

			// 联系人
			i = new Intent(page, ImportOhterConactList.class);
			i.putExtra("list", page.numberValues);
			i.putExtra("where", "conact");
			page.startActivity(i);

			break;
		case 1:

			// 通话记录
			i = new Intent(page, ImportOhterConactList.class);
			i.putExtra("list", page.numberValues);
			// Only the "where" value differs between the two cases.
			i.putExtra("where", "calllogs");
			page.startActivity(i);

			break;

		default:
			break;
		}
	}

}
