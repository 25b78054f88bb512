/*
 * Opens a minutes-input dialog for the tapped limit row. The row index and a new input field are
 * stored on the screen so the positive-button listener can read them.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.com.tc.assistant.R;
import unnamed.EditTextUtil;

final class LimitRemindItemClickListener implements AdapterView.OnItemClickListener {
	private ZCallLimitRemindSetting setting;
	
	LimitRemindItemClickListener(ZCallLimitRemindSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setting.selectedIndex = position;
		// A new EditText for each click, so text from an earlier dialog is never carried over.
		setting.editText = new EditText(setting);
		EditTextUtil.restrictInput(setting.editText, false);
		setting.editText.setSingleLine();
		// Only the positive button stores a value; the negative button has no listener and just
		// closes the dialog.
		new AlertDialog.Builder(setting)
		.setTitle("输入上限提醒的分钟数")
		.setView(setting.editText)
		.setPositiveButton(setting.getResources().getString(R.string.bt_ok), setting.clickListener)
		.setNegativeButton(setting.getResources().getString(R.string.bt_cancel), null)
		.show();
	}
}
