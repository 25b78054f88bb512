/*
 * Routes clicks on the business query screen: only a view with id 1 opens the send confirmation
 * dialog, and other ids are ignored.
 */
package cn.com.tc.assistant.act;

import android.view.View;

 /**
 * @ClassName: QueryBusinessClickListener
 * @JavaDoc: business查询点击listener
 */

final class QueryBusinessClickListener implements View.OnClickListener {

	private ZActQueryBusiness business;

	QueryBusinessClickListener(ZActQueryBusiness activity) {
		this.business = activity;
	}

	public final void onClick(final View v) {
		switch (v.getId()) {
		case 1:
			ZActQueryBusiness.showSendConfirmDialog(business);
			break;
		}
	}

}
