/*
 * Shows a "修改"/"删除" menu for a tapped IP-rate row; the listener receives which 0 for edit and 1
 * for delete.
 */
package cn.com.tc.assistant.settings.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class IpRateItemClickListener implements AdapterView.OnItemClickListener {

	final ZIpRateSetting setting;

	IpRateItemClickListener(ZIpRateSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(setting)
				.setTitle("设置");
		builder.setCancelable(true);
		String[] states = new String[] { "修改", "删除" };
		// Position is shifted down by one, so list row 3 maps to item 2 in the rate lists.
		builder.setItems(states, new IpRateDialogListener(this, position - 1));
		builder.show();
	}

}
