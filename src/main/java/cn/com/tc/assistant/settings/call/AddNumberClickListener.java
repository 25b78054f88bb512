/*
 * Checks the number typed into the add dialog and either rejects it or appends it to the page's
 * list data and number values. It then commits and posts 20000 to the page's handler so the list
 * refreshes.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

final class AddNumberClickListener implements DialogInterface.OnClickListener {
	private EditText input;
	private ZCallAddOtherNumberPage page;

	AddNumberClickListener(ZCallAddOtherNumberPage page, EditText input) {
		this.page = page;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String number = input.getText().toString();
		if (number != null && !"".equals(number)) {
			// The length must be 3 to 15 characters: "12" posts 30000 and nothing is added. An
			// empty field returns without any message.
			if ((number.length() < 3) || (number.length() > 15)) {
				page.handler.sendEmptyMessage(30000);
				return;
			}

			// A number already held by page.otherEntry posts 10000 and is not added. When the list
			// is empty, this check is never reached.
			for (int i = 0; i < page.adapterData.size(); i++) {
				if (page.otherEntry.containsNumber(number)) {
					page.handler.sendEmptyMessage(10000);
					return;
				}
			}

			HashMap h = new HashMap();
			h.put("number", number);
			page.adapterData.add(h);
			page.numberValues.add(number);

			page.commitData();
			page.handler.sendEmptyMessage(20000);
		}
	}
}
