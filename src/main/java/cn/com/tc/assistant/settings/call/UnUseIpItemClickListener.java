/*
 * Shows a one-option "删除" menu for a tapped row of the unused-IP number list.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class UnUseIpItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Package-visible so the dialog listener and its callback can reach the screen.
	 */
	final ZCallUnUseIpNumberSetting setting;

	UnUseIpItemClickListener(ZCallUnUseIpNumberSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting)
				.setTitle("设置");
		builder.setCancelable(true);
		String[] states = new String[]{"删除"};
		// Unlike the IP-rate list, the position is passed without adjustment.
		builder.setItems(states, new UnUseIpDialogListener(this, position));
		builder.show();
	}

}
