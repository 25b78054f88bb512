package cn.com.tc.assistant.settings.call;

import android.view.View;

final class PageButtonClickListener implements View.OnClickListener {
	private ZCallAddOtherNumberPage page;

	PageButtonClickListener(ZCallAddOtherNumberPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// Buttons are told apart by view id: 2 ("添加") opens the add dialog and 3 ("导入") the
		// import choice.
		switch (view.getId()) {
		case 2:
			ZCallAddOtherNumberPage.showAddNumberDialog(page);
			break;
		case 3:
			ZCallAddOtherNumberPage.showImportDialog(page);
			break;
		default:
			break;
		}
	}
}
