/*
 * Builds a help screen with a help-titled bar in the header and a WebView in the content area
 * showing the bundled sms.html asset. refresh and onCreate only delegate to ZActBase.
 */
package cn.com.tc.assistant.act.help;

import cn.com.tc.assistant.R;
import android.os.Bundle;
import android.webkit.WebView;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZTitleBar;

public class ZActHelpSms extends ZActBase {

	@Override
	public final void refresh() {
		super.refresh();
	}

	@Override
	protected final void buildLayout(boolean savedInstanceState) {
		super.buildLayout(true);
		
		ZTitleBar tb = new ZTitleBar(this,R.drawable.title_help);
		headerLayout.addView(tb);
		
		// If creating or loading the WebView throws, the exception is printed and swallowed, so
		// the screen keeps its title bar with an empty content area.
		try{
		WebView islandspaceTour = new WebView(this);
		islandspaceTour.loadUrl("file:///android_asset/sms.html");
		contentLayout.addView(islandspaceTour);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}
}
