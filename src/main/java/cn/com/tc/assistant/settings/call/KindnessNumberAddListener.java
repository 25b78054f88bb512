/*
 * Handles the add-number dialog by checking the typed number and then storing it. A valid number
 * is added to both numberMaps and numbers, saved, and followed by a 20000 message that refreshes
 * the list. A failed check posts a message instead and adds nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

/**
 * 添加亲情号码(add kindness number)
 */
final class KindnessNumberAddListener implements DialogInterface.OnClickListener {
	
	private ZCallKindnessNumberSetting setting;
	private EditText numberField;
	
	KindnessNumberAddListener(ZCallKindnessNumberSetting setting1, EditText ipInput){
		this.setting = setting1;
		this.numberField = ipInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String number = this.numberField.getText().toString();
		// Empty input returns without posting any message.
		if (number != null && !"".equals(number)) {
			
			// 限制3～15位
			if (number.length() < 3 || number.length() > 15) {
				// Length is counted in characters, 3 to 15 inclusive; e.g. a 2-digit entry posts
				// 30000 and stops.
				this.setting.handler.sendEmptyMessage(30000);
				return;
			}
			
			for (int i = 0; i < setting.numberMaps.size(); i++) {
				// 是否已添加过这个号码
				if (this.setting.familyItem.contains(number)) {
					this.setting.handler.sendEmptyMessage(10000);
					return;
				}
			}
			
			// Both numberMaps and numbers get the new entry before saveData runs, so the save sees
			// it in each.
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("number", number);
			setting.numberMaps.add(item);
			setting.numbers.add(number);
			setting.saveData();
			setting.handler.sendEmptyMessage(20000);

		}
	}

}
