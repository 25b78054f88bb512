/*
 * Click listener that opens the update's downloadPath with ACTION_VIEW, first aimed at the stock
 * browser activity. If starting that throws, it retries with a plain ACTION_VIEW intent so the
 * system picks a handler, and then the update screen finishes.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class NewUpdateBrowserListener implements View.OnClickListener {
	
	private ZActNewUpdate update;
	
	NewUpdateBrowserListener(ZActNewUpdate update) {
		this.update=update;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.downloadPath));
		try{
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		    update.startActivity(intent);
		}catch(Exception e){
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.downloadPath));
		    update.startActivity(intent);
		}
		update.finish();
	}
	
}
