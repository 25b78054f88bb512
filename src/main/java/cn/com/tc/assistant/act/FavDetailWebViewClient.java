package cn.com.tc.assistant.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of an announcement inside the page's own WebView.
 */
final class FavDetailWebViewClient extends WebViewClient {

	private ZActFavDetail detail;

	FavDetailWebViewClient(ZActFavDetail detail) {
		this.detail = detail;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
