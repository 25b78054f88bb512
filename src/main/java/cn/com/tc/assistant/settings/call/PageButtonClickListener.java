package cn.com.tc.assistant.settings.call;

import android.view.View;

final class PageButtonClickListener implements View.OnClickListener {
	private ZCallAddOtherNumberPage page;

	PageButtonClickListener(ZCallAddOtherNumberPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// Buttons are told apart by view id: 2 confirms the number list and 3 opens the add
		// dialog.
		switch (view.getId()) {
		case 2:
			ZCallAddOtherNumberPage.confirmNumbers(page);
			break;
		case 3:
			ZCallAddOtherNumberPage.showAddNumberDialog(page);
			break;
		default:
			break;
		}
	}
}
