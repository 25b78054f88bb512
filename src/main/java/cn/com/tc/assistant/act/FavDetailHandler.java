/*
 * Handler that shows a cancelable, indeterminate loading dialog on message 10000 and dismisses it
 * on 10001, keeping it in detail.progressDialog so both messages act on the same dialog.
 */
package cn.com.tc.assistant.act;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class FavDetailHandler extends Handler {
	
	private ZActFavDetail detail;
	
	FavDetailHandler(ZActFavDetail detail) {
		this.detail=detail;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 10000:
			detail.progressDialog=ProgressDialog.show(detail, "", "正在加载,请稍候...", true);
			detail.progressDialog.setCancelable(true);
			break;
		case 10001:
			// The null check covers a 10001 that arrives before any 10000.
			if(detail.progressDialog!=null) detail.progressDialog.dismiss();
			break;
		}
	}
	
}
