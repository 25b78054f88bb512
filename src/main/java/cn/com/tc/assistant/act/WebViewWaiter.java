/*
 * Waits on its thread until the offer web view's back-forward list has an entry, then posts 10001
 * to the offer screen's handler.
 */
package cn.com.tc.assistant.act;

final class WebViewWaiter implements Runnable {

  private ZActSoftOffer offer;

  WebViewWaiter(ZActSoftOffer offer) {
    super();
    this.offer = offer;
  }

  @Override
  public final void run() {
    while (offer.webView.copyBackForwardList().getSize() <= 0) {
      // continue waiting
    }
    offer.handler.sendEmptyMessage(10001);
    Thread.yield();
  }

}
