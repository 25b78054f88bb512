/*
 * Base preference activity that builds its PreferenceScreen in onCreate through three overridable
 * steps and reports a Flurry session on start and stop.
 */
package cn.com.tc.assistant.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

public class ZBasePreferenceActivity  extends PreferenceActivity{
	protected PreferenceScreen preferenceScreen;
	
	protected void beforeCreate(){};
	
	protected void createScreen(){};
	
	protected void afterCreate(){};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.beforeCreate();

		// Created before createScreen so subclasses can add preferences to it. It is attached only
		// after they finish.
		preferenceScreen = getPreferenceManager().createPreferenceScreen(this);
		this.createScreen();
		this.setPreferenceScreen(preferenceScreen);

		this.afterCreate();
	}
	
	protected void onBackPressedHook() {};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hook runs first, and super still handles the key, so back navigation goes ahead.
			onBackPressedHook();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart()
	{
		// The session opens before the base onStart and ends in onStop, pairing each start with an
		// end.
		FlurryAgent.onStartSession(this,"YOUR_FLURRY_API_KEY");
		super.onStart();		
	}
	
	@Override
	protected void onStop()
	{
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
