/*
 * Screen that builds the base layout with the flag forced to false and then adds a title bar with
 * its own drawable to the header; its other overrides only call the base class.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.os.Bundle;

import cn.com.tc.assistant.compenents.ZTitleBar;

public class ZActHallCheckError extends ZActBase {

	@Override
	public final void refresh() 
	{
		super.refresh();
	}
	
	@Override
	protected final void buildLayout(boolean flag)
	{
		super.buildLayout(false);

		ZTitleBar supertitlebar = new ZTitleBar(this, R.drawable.title_dub_sms);
		headerLayout.addView(supertitlebar);
	}
	
	@Override
	protected final void release() {
		
		super.release();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
