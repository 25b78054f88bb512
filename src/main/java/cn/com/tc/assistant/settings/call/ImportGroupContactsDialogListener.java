/*
 * Starts ImportGroupConactList for the source picked in the import dialog, choice 0 for contacts
 * and 1 for call logs. In both cases it hands over the page's current numberValues under the
 * "list" extra.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.tc.assistant.settings.ImportGroupConactList;

/**
 * 弹出联系人和呼叫记录选择列表点击事件
 */
final class ImportGroupContactsDialogListener implements
		DialogInterface.OnClickListener {
	private ZCallAddGroupNumberPage page;

	ImportGroupContactsDialogListener(ZCallAddGroupNumberPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent conact = new Intent(this.page, ImportGroupConactList.class);
			// The two intents differ only in the "where" extra, "conact" here and "calllogs"
			// below; other choices start nothing.
			conact.putExtra("list", this.page.numberValues);
			conact.putExtra("where", "conact");
			this.page.startActivity(conact);
			break;
		case 1:
			Intent calllogs = new Intent(this.page, ImportGroupConactList.class);
			calllogs.putExtra("list", this.page.numberValues);
			calllogs.putExtra("where", "calllogs");
			this.page.startActivity(calllogs);
			break;
		}
	}
}
