/*
 * Save action of the IP-rate edit dialog. It reads the number and fee fields and builds a Record
 * plus a display map. It then appends to or replaces in the two parallel lists and asks the
 * handler to redraw.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import com.service.boss.Record;

import java.util.HashMap;

import cn.com.tc.assistant.compenents.ConfirmDialog;

final class IpRateSaveListener implements DialogInterface.OnClickListener {
	private ZIpRateSetting setting;
	private int mode;
	private int position;

	IpRateSaveListener(ZIpRateSetting setting, int mode, int position) {
		this.setting = setting;
		this.mode = mode;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String numberStr = setting.numberInput.getText().toString();
		String feeStr = setting.feeInput.getText().toString();
		// An empty number, or a fee that is empty or a lone decimal point, shows a warning and
		// stores nothing.
		if ("".equals(numberStr) || numberStr == null || "".equals(feeStr)
				|| feeStr == null || ".".equals(feeStr)) {
			new ConfirmDialog(setting, "瓦力资费通提示", "号码或金额不能为空", null, "确定",
					null, new NoOpBcCallback(this));
			return;
		}

		Double fee = Double.parseDouble(feeStr);
		Record record = new Record();
		record.text = numberStr;
		// The fee is stored in thousandths, rounded: "0.15" becomes 150.
		record.code = (int) Math.round(fee * 1000);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("number", numberStr);
		// Shown with two decimals, so "0.1" displays as "0.10元/分钟".
		map.put("info", String.format("%.2f", fee) + "元/分钟");
		// Mode 0 appends and mode 1 replaces at position. rateItems and displayItems must stay
		// index-aligned, so both are changed together; any other mode changes neither.
		if (mode == 0) {
			setting.displayItems.add(map);
			setting.rateItems.add(record);
		} else if (mode == 1) {
			setting.rateItems.set(position, record);
			setting.displayItems.set(position, map);
		}
		// Sent in every mode once the empty check has passed.
		setting.handler.sendEmptyMessage(10000);
	}
}
