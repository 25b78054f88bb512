/*
 * Shows the page named by the "favurl" intent extra in a WebView below a title bar. buildLayout
 * posts message 10000 to handler, loads the URL, starts loadThread and then attaches the
 * WebViewClient. The back key steps through the page history before leaving the screen.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.com.tc.assistant.compenents.ZTitleBar;

public class ZActFavDetail extends ZActBase {
   Handler handler = new FavDetailHandler(this);
   WebView webView;
   ProgressDialog progressDialog;
   private WebViewClient webViewClient = new FavDetailWebViewClient(this);
   /**
    * A Thread can start only once, so a second buildLayout call would throw
    * IllegalThreadStateException.
    */
   private Thread loadThread = new Thread(new FavDetailLoadRunnable(this));

   @Override
   public final void refresh() {
      super.refresh();
   }

   @Override
   protected final void buildLayout(boolean z) {
      super.buildLayout(false);
      this.handler.sendEmptyMessage(10000);
      String url = this.getIntent().getStringExtra("favurl");
      ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_favorite);
      this.headerLayout.addView(titleBar);
      this.webView = new WebView(this);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setSupportZoom(true);
      this.webView.requestFocus();
      this.webView.setVerticalScrollBarEnabled(false);
      this.webView.loadUrl(url);
      this.loadThread.start();
      this.webView.setWebViewClient(this.webViewClient);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      this.contentLayout.addView(this.webView, params);
   }

   @Override
   protected final void release() {
      super.release();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean result;
      // Key code 4 is KeyEvent.KEYCODE_BACK; while the page has history, back navigates inside it
      // instead of closing the activity.
      if(this.webView != null && keyCode == 4 && this.webView.canGoBack()) {
         this.webView.goBack();
         result = true;
      } else {
         result = super.onKeyDown(keyCode, event);
      }

      return result;
   }
}
