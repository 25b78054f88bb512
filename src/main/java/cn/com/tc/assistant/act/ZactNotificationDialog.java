/*
 * Passes the map from the launching intent's "key_value" extra to a BalanceWindow built on the
 * application context, then finishes straight away in onStart.
 */
package cn.com.tc.assistant.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.com.tc.assistant.compenents.BalanceWindow;

import java.util.HashMap;

public class ZactNotificationDialog extends ZActBase implements View.OnKeyListener{

	
	private BalanceWindow notifier;
	private HashMap valueMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		notifier = new BalanceWindow(getApplicationContext());
		valueMap = (HashMap) getIntent().getSerializableExtra("key_value");
		
		notifier.fillItems(valueMap);
		
		finish();
	}

	/**
	 * Back dismisses the window, and returning false leaves the key event for other handlers.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			notifier.dismiss();
			break;
		}
		return false;
	}
	
	
	
}
