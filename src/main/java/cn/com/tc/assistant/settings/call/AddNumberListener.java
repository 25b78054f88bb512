/*
 * Handles the confirm button of an add-number dialog: it reads the typed number and drops it if it
 * is already in the owner's list. Otherwise it appends the number and asks the owner's handler to
 * refresh the list.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

final class AddNumberListener implements DialogInterface.OnClickListener
{
	private ZCallUnUseIpNumberSetting	setting;
	private EditText					text;

	AddNumberListener(final ZCallUnUseIpNumberSetting owner, final EditText editText)
	{
		this.setting = owner;
		this.text = editText;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		String number = text.getText().toString();
		// Empty input is ignored, so nothing is added and no message is sent.
		if (number != null && !"".equals(number))
		{
			for (int i = 0; i < setting.numberItems.size(); i++)
			{
				// Each list entry is a map keyed "number". A match sends 20000, which
				// NumberListHandler shows as a duplicate notice, and returns before anything is
				// added.
				if (number.equals(((java.util.Map) setting.numberItems.get(i)).get("number")))
				{
					setting.handler.sendEmptyMessage(20000);
					return;
				}
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("number", number);
			setting.numberItems.add(map);
			// 10000 makes NumberListHandler call notifyDataSetChanged, so the list shows the new
			// entry.
			setting.handler.sendEmptyMessage(10000);
		}
	}
}
