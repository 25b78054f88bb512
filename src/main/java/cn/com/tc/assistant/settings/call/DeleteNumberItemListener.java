/*
 * Row click handler for the page's number list. Each click shows a cancelable "设置" dialog with a
 * single "删除" entry. That entry's listener keeps the clicked row index for the confirmation step
 * that follows.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class DeleteNumberItemListener implements AdapterView.OnItemClickListener {
	final ZCallAddOtherNumberPage page;

	DeleteNumberItemListener(ZCallAddOtherNumberPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page)
				.setTitle("设置");
		builder.setCancelable(true);
		builder.setItems(new String[] { "删除" },
				new DeleteNumberDialogListener2(this, index));
		builder.show();
	}
}
