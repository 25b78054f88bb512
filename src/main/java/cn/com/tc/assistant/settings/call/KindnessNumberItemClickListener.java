/*
 * Opens a cancelable menu with the single item "删除" for a tapped kindness-number row. The choice
 * goes to DeleteConfirmListener, built with this listener and the row position.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击选择亲情号码(delete kindness number item)
 */
final class KindnessNumberItemClickListener implements AdapterView.OnItemClickListener {
	
	final ZCallKindnessNumberSetting setting;
	
	KindnessNumberItemClickListener(ZCallKindnessNumberSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting).setTitle("设置");
		builder.setCancelable(true);
		DeleteConfirmListener deleteLisener = new DeleteConfirmListener(this, position);
		// With one item, the dialog listener is only ever called with which = 0.
		builder.setItems(new String[] { "删除" }, deleteLisener);
		builder.show();
	}

}
