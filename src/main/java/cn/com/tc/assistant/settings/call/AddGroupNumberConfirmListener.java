/*
 * Checks a number typed into the add-number dialog. When the number passes, it is appended to the
 * page's list data and number list, the page's data is committed, and the page handler is asked to
 * redraw the list.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

/**
 * 新建点击确定事件
 */
final class AddGroupNumberConfirmListener implements
		DialogInterface.OnClickListener {
	private ZCallAddGroupNumberPage page;
	private EditText input;

	AddGroupNumberConfirmListener(ZCallAddGroupNumberPage page, EditText input) {
		this.page = page;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String number = input.getText().toString();
		// An empty entry closes the dialog silently, with no message.
		if (number == null || "".equals(number) ) {
			return;
		}
		// Lengths 3 to 15 pass; "12" or a 16-digit entry sends 30000, which the handler shows as
		// the length warning.
		if (number.length()<3 || number.length() >15){
			page.handler.sendEmptyMessage(30000);
			return;
		}
		// A number already in groupEntry sends 10000 and adds nothing.
		for (int i = 0; i < page.adapterData.size(); i++) {
			if (page.groupEntry.containsNumber(number)) {
				page.handler
						.sendEmptyMessage(10000);
				return;
			}
		}
		// Each row is a map keyed "number". The list row and numberValues get the same string
		// before commitData is called and 20000 redraws the list.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("number", number);
		page.adapterData.add(map);
		page.numberValues.add(number);
		page.commitData();
		page.handler.sendEmptyMessage(20000);
	}
}
