/*
 * Positive-button handler for the first-run allowance dialog built by SettingsHandler; it reads
 * owner.limitEdit, stores the number as maxSmsCount and shows it in the summary.
 */
package cn.com.tc.assistant.settings.sms;

import android.content.DialogInterface;

final class MaxCountClickListener implements DialogInterface.OnClickListener{

	private ZSmsSetting owner;

	MaxCountClickListener(ZSmsSetting owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String tmp = owner.limitEdit.getText().toString();
		// Empty text counts as 0; other text goes to Integer.parseInt, which throws on anything
		// that is not a plain int, e.g. "12a".
		if("".equals(tmp) || tmp == null) {
			owner.maxSmsCount = 0;
		} else {
			owner.maxSmsCount = Integer.parseInt(tmp);
		}
		owner.maxSmsPreference.setSummary(owner.maxSmsCount + "条");
	}
	
}
