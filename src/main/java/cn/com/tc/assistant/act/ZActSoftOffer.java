/*
 * Shows a recommendation web page inside a WebView below a title bar. buildLayout sends message
 * 10000 to SoftOfferHandler and loads the page with JavaScript and zoom enabled. It then starts a
 * WebViewWaiter thread and attaches SoftOfferWebViewClient and SoftOfferDownloadListener, each of
 * which is given this activity.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout.LayoutParams;

import cn.com.tc.assistant.compenents.ZTitleBar;

/** 软件推荐. */
public class ZActSoftOffer extends ZActBase {

  WebView webView;
  private String url = "http://wap.tariff.example/?f=recomm&cv=ANDROIDZFT_4.0.0&4501110";
  ProgressDialog progressDialog;

  Handler handler = new SoftOfferHandler(this);

  /**
   * 作为确认WebView加载网页完毕后的观察者。
   */
  private WebViewClient webViewClient = new SoftOfferWebViewClient(this);

  /**
   * The thread is created once per activity, so buildLayout can start it only once; a second start
   * would throw IllegalThreadStateException.
   */
  private Thread loadThread = new Thread(new WebViewWaiter(this));

  @Override
  public final void refresh() {
    super.refresh();
  }


  @Override
  protected final void buildLayout(boolean refresh) {
    super.buildLayout(false);
    handler.sendEmptyMessage(10000);
    ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_soft_offer);
    headerLayout.addView(titleBar);
    webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true); // 支持js
    webView.getSettings().setSupportZoom(true);
    webView.requestFocus();
    // A cached copy of the page is used whenever one exists, even if stale; otherwise the page is
    // fetched from the network.
    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webView.setVerticalScrollBarEnabled(false);
    webView.loadUrl(this.url);

    loadThread.start();
    webView.setWebViewClient(webViewClient);
    /* 下载Listener. */
    webView.setDownloadListener(new SoftOfferDownloadListener(this));


    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    contentLayout.addView(webView, params);
  }

  @Override
  protected final void release() {
    super.release();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }
}
