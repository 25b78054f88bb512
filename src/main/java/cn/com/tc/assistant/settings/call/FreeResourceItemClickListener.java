/*
 * Opens a cancelable menu with "修改" and "删除" for a tapped resource row. The choice goes to
 * FreeResourceDialogListener, built with this listener and the row position.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击选择免费资源item(resource page items click listener)
 */
final class FreeResourceItemClickListener implements AdapterView.OnItemClickListener {
	
	final ZCallFreeResourceSetting setting;
	
	FreeResourceItemClickListener(ZCallFreeResourceSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onItemClick(AdapterView<?> list, View itemView, int position, long index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting).setTitle("设置");
		builder.setCancelable(true);
		FreeResourceDialogListener l = new FreeResourceDialogListener(this, position);
		// The item order fixes the which value the dialog listener gets: 0 for "修改" and 1 for
		// "删除".
		builder.setItems(new String[] { "修改", "删除" }, l);
		builder.show();
	}

}
