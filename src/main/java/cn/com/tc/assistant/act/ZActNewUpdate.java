/*
 * Shows an update description page and asks the user to confirm or cancel the upgrade. buildLayout
 * reads the message, the HTML page and the download path from the launching intent and renders the
 * page in a WebView in the content area. It then puts a confirm button and a cancel button in the
 * footer, each with its own listener that receives this activity.
 */
package cn.com.tc.assistant.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class ZActNewUpdate extends ZActBase{

	private String message;
	private String messagePage;
	String downloadPath;
	
	@Override
	protected final void buildLayout(boolean wrapInScrollView) {
		// The argument is ignored; the parent always receives false.
		super.buildLayout(false);
		
		// Each extra is null when the launching intent does not set it. Only messagePage is used
		// in this method; downloadPath stays package-visible.
		message = getIntent().getStringExtra("message");
		messagePage = getIntent().getStringExtra("messagePage");
		downloadPath = getIntent().getStringExtra("dpath");
		
		WebView page = new WebView(this);
		page.getSettings().setDefaultTextEncodingName("UTF-8");
		String baseUrl = null;
		// With a null base URL, the HTML string is rendered as given, using UTF-8.
		page.loadDataWithBaseURL(baseUrl, messagePage, "text/html", "utf-8", 
                null);		
		
		LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(page, pageParams);
		
		Button sure = new Button(this);
		sure.setText("确认升级");
		sure.setTextColor(Color.BLACK);
		sure.setTextSize(16);		
		sure.setOnClickListener(new NewUpdateBrowserListener(this));

		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setTextColor(Color.BLACK);
		cancel.setTextSize(16);
		cancel.setOnClickListener(new NewUpdateCloseListener(this));		

		LinearLayout buttonRow = new LinearLayout(this);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                (int)(130*density), (int)(50*density));
        buttonParams.setMargins((int)(70*density),(int)(10*density),0, 0);
		buttonRow.addView(sure, buttonParams);

        buttonParams = new LinearLayout.LayoutParams(
                (int)(130*density), (int)(50*density));
        buttonParams.setMargins((int)(20*density),(int)(10*density),0, 0);
		buttonRow.addView(cancel, buttonParams);	

		LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonRowParams.setMargins(0, (int)(10 * density), 0, 0);
		buttonRowParams.gravity = Gravity.CENTER_HORIZONTAL;
		footerLayout.addView(buttonRow, buttonRowParams);		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
