/*
 * Preference activity that adds nothing to the base screen. It only sets its title after the base
 * onCreate, and createScreen defers entirely to ZBasePreferenceActivity.
 */
package cn.com.tc.assistant.settings.sms;

import android.os.Bundle;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

public class ZSmsFreeNumberListSetting extends ZBasePreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.freenum_list_nav);
	}

	@Override
	protected final void createScreen() {
		super.createScreen();
	}
}
