/*
 * Wraps one black 14sp TextView in a LinearLayout and keeps that TextView in a static field.
 * setText therefore always changes the view from the most recent createTextLayout call, and finds
 * the field null if called before any.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;

public final class TextLayoutHelper {

	private static TextView textView;

	public static LinearLayout createTextLayout(Context context, String text) {
		LinearLayout layout = new LinearLayout(context);
		textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.black));
		textView.setTextSize(14f);
		if (text != null)
			textView.setText(text);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(textView, lp);
		return layout;
	}

	public static void setText(String text) {
		textView.setText(text);
	}
}
