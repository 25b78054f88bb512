/*
 * Builds a vertical form: a title, a divider image, and then two horizontally centred rows, each
 * with a label and a numeric EditText. The first row uses text1 and text2, and the second uses
 * text3 and text4. The caller reads the edited numbers back through getFirstValue and
 * getSecondValue. The listener is only stored; nothing in this class calls it. Every margin and
 * width is a dp value multiplied by ZActBase.density.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

public class ZNetCorrectView extends LinearLayout{

	private IndexCallback listener;
	private EditText codeEdit;
	private EditText numberEdit;
	public ZNetCorrectView(Context context, String title, String text1, String text2, String text3, String text4) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams titleLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// The margins are 10 dp at the sides and 5 dp below; with density 2 that is 20 px, 20 px
		// and 10 px.
		titleLP.setMargins((int)(10*ZActBase.density), 0, (int)(10*ZActBase.density), (int)(5*ZActBase.density));
		TextView titleTextView = new TextView(context);
		titleTextView.setText(title);
		this.addView(titleTextView, titleLP);
		
		LayoutParams hintLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// The divider is inset 30 dp on each side, which makes it narrower than the title above
		// it.
		hintLP.setMargins((int)(30*ZActBase.density), (int)(5*ZActBase.density), (int)(30*ZActBase.density), (int)(5*ZActBase.density));
		ImageView hintImageView = new ImageView(context);
		hintImageView.setBackgroundResource(R.drawable.divider_line);
		this.addView(hintImageView, hintLP);
		
		LinearLayout wifiLayout = new LinearLayout(context);
		wifiLayout.setOrientation(LinearLayout.HORIZONTAL);
		wifiLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutParams wifiLeftLP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wifiLeftLP.setMargins(0, 0, (int)(10*ZActBase.density), 0);
		TextView wifiLeftTextView = new TextView(context);
		wifiLeftTextView.setText(text1);
		wifiLayout.addView(wifiLeftTextView, wifiLeftLP);
		
		// The edit field has a fixed 100 dp width, so both input boxes line up whatever their
		// labels are.
		LayoutParams wifiRightLP = new LayoutParams((int)(100*ZActBase.density),LayoutParams.WRAP_CONTENT);
		// The field is kept in codeEdit so that getFirstValue can read what the user typed.
		EditText wifiRightEditText = codeEdit = new EditText(context);
		wifiRightEditText.setSingleLine(true);
		// The number class with the decimal flag accepts digits and a decimal point, such as
		// "12.5".
		wifiRightEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		wifiRightEditText.setText(text2);
		// text2 must not be null, because length() is called on it.
		int wifilen = text2.length();
		// Places the cursor after the last character; for "120" the selection is 3.
		wifiRightEditText.setSelection(wifilen>0?wifilen:0);
		wifiLayout.addView(wifiRightEditText, wifiRightLP);
		
		this.addView(wifiLayout, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
		LinearLayout phoneLayout = new LinearLayout(context);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LayoutParams phoneLeftLP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		phoneLeftLP.setMargins(0, 0, (int)(10*ZActBase.density), 0);
		TextView phoneLeftTextView = new TextView(context);
		phoneLeftTextView.setText(text3);
		phoneLayout.addView(phoneLeftTextView, phoneLeftLP);
		
		LayoutParams phoneRightLP = new LayoutParams((int)(100*ZActBase.density),LayoutParams.WRAP_CONTENT);
		// The field is kept in numberEdit for getSecondValue.
		EditText phoneRightEditText = numberEdit = new EditText(context);
		phoneRightEditText.setSingleLine(true);
		phoneRightEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		phoneRightEditText.setText(text4);
		// text4 must not be null, for the same reason as text2.
		int phonelen = text4.length();
		phoneRightEditText.setSelection(phonelen>0?phonelen:0);
		phoneLayout.addView(phoneRightEditText, phoneRightLP);
		
		this.addView(phoneLayout, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	}
	
	/** The text of the first field (text2) as the user left it. */
	public final String getFirstValue() {
		return codeEdit.getText().toString();
	}

	/** The text of the second field (text4) as the user left it. */
	public final String getSecondValue() {
		return numberEdit.getText().toString();
	}

	/**
	 * Stores the callback only; no code in this class invokes it.
	 */
	public final void setListener(IndexCallback listener) {
		this.listener = listener;
	}
}
