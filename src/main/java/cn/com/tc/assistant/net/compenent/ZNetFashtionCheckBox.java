/*
 * Builds a 70 dp settings row with a white label on the left and a CheckBox on the right. A click
 * on the box goes to a FashtionClickListener that holds this row and its type number. getCheckBox
 * lets the owning layout read and change the box, as ZNetFashtionLinearLayout does. If airplane
 * mode is on when the row is built, the box is disabled and a toast is shown.
 */
package cn.com.tc.assistant.net.compenent;

import android.graphics.Color;
import android.content.Context;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ZNetFashtionCheckBox extends RelativeLayout {

	/**
	 * Package-visible, and set through setListener.
	 */
	IndexCallback listener;
	private CheckBox checkBox;
	private TextView label;
	
	public ZNetFashtionCheckBox(Context context,String ordinal,int type) {
		super(context);
		final float sale = context.getApplicationContext().getResources().getDisplayMetrics().density;
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// An inner RelativeLayout holds both children and has a fixed height of 70 dp.
		this.addView(relativeLayout, new LayoutParams(LayoutParams.FILL_PARENT,(int)(70*sale)));	

		LayoutParams labelLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		labelLP.addRule(CENTER_VERTICAL);
		// This margin is in raw pixels and is not scaled by density, unlike the 70 dp row height.
		labelLP.setMargins(40, 0, 0, 0);
		label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setTextSize(18);
		label.setText(ordinal);
		relativeLayout.addView(label,labelLP);
		
		
		LayoutParams checkBoxLP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		checkBoxLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkBoxLP.addRule(CENTER_VERTICAL);
		checkBoxLP.setMargins(0, 0, 20, 0);
		checkBox = new CheckBox(context);
		checkBox.setOnClickListener(new FashtionClickListener(this,type));
		relativeLayout.addView(checkBox,checkBoxLP);
		
		// Reads the system setting, defaulting to 0 when it is absent, so any nonzero value means
		// airplane mode is on.
		int value = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		if(value!=0){
			checkBox.setEnabled(false);
			Toast.makeText(context, "当前处于飞行模式中", Toast.LENGTH_LONG).show();
		}
	}

	public final CheckBox getCheckBox() {
		return checkBox;
	}

	public final void setListener(IndexCallback listener) {
		this.listener = listener;
	}

	
	
}
