/*
 * Click listener that closes the update screen by finishing it and does nothing else.
 */
package cn.com.tc.assistant.act;

import android.view.View;

final class NewUpdateCloseListener implements View.OnClickListener {
	
	private ZActNewUpdate update;
	
	NewUpdateCloseListener(ZActNewUpdate update) {
		this.update=update;
	}

	@Override
	public final void onClick(View view) {
		update.finish();
	}
	
}
