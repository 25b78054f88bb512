/*
 * Shows a cancelable loading dialog on the soft offer screen for message 10000 and dismisses it
 * for 10001, which WebViewWaiter posts once the web view has history.
 */
package cn.com.tc.assistant.act;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class SoftOfferHandler extends Handler {

  private ZActSoftOffer offer;

  SoftOfferHandler(ZActSoftOffer offer) {
    super();
    this.offer = offer;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 10000:
      offer.progressDialog = ProgressDialog.show(offer, "", "正在加载,请稍候...", true);
      offer.progressDialog.setCancelable(true);
      break;
    case 10001:
      if (offer.progressDialog != null) {
        offer.progressDialog.dismiss();
      }
      break;
    }
  }

}
