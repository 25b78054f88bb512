/*
 * Opens a one-option menu for a tapped row of the group-number list and binds the row position
 * into the dialog listener that starts the delete.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 号码item列表点击事件
 */
final class GroupNumberItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible so the dialog listener can reach the page when it builds its confirmation
	 * dialog.
	 */
	final ZCallAddGroupNumberPage page;

	GroupNumberItemClickListener(ZCallAddGroupNumberPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.page)
				.setTitle("设置");
		builder.setCancelable(true);
		String[] states = new String[] { "删除" };
		// The single option arrives as which 0 in the listener; position is passed unchanged as
		// the row index.
		builder.setItems(states, new GroupNumberItemDialogListener(this,position));
		builder.show();
	}
}
