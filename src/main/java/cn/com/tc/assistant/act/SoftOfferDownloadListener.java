/*
 * WebView download listener that hands any URL ending in apk to the system with ACTION_VIEW and
 * ignores every other download. The suffix check is case-sensitive.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class SoftOfferDownloadListener implements DownloadListener {
	
	private ZActSoftOffer offer;
	
	SoftOfferDownloadListener(ZActSoftOffer offer) {
		this.offer=offer;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if(url.endsWith("apk")){
			Uri uri = Uri.parse(url);
			Intent i=new Intent(Intent.ACTION_VIEW, uri);
			offer.startActivity(i);
		}
	}
	
}
