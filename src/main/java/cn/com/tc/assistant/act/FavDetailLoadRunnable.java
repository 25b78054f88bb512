package cn.com.tc.assistant.act;

final class FavDetailLoadRunnable implements Runnable {
	
	private ZActFavDetail detail;
	
	FavDetailLoadRunnable(ZActFavDetail detail) {
		this.detail=detail;
	}

	@Override
	public final void run() {
		// Wait until the web view has history, then close the progress dialog
		int count = detail.webView.copyBackForwardList().getSize();
		while (count <= 0) {
			count = detail.webView.copyBackForwardList().getSize();
		}
		detail.handler.sendEmptyMessage(10001);
		Thread.yield();
	}
	
}
