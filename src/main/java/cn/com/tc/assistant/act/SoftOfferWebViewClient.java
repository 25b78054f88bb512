/*
 * WebView client that loads each requested URL in the same view itself and then returns the
 * default WebViewClient result for that request.
 */
package cn.com.tc.assistant.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SoftOfferWebViewClient extends WebViewClient {
	
	private ZActSoftOffer offer;
	
	SoftOfferWebViewClient(ZActSoftOffer offer) {
		this.offer=offer;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
	
}
