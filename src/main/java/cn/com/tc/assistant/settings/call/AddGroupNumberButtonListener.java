/*
 * Routes clicks from the add-number screen's two buttons by view id: id 2 opens the manual-entry
 * dialog, id 3 opens the import dialog, and any other id is ignored.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;

/**
 * 新建和导入按钮点击事件
 * 
 */
final class AddGroupNumberButtonListener implements View.OnClickListener {
	private ZCallAddGroupNumberPage page;

	AddGroupNumberButtonListener(ZCallAddGroupNumberPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case 2:
			ZCallAddGroupNumberPage.showAddNumberDialog(page);
			break;
		case 3:
			ZCallAddGroupNumberPage.showImportDialog(page);
			break;
		}
	}
}
