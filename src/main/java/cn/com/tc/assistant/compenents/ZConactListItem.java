/*
 * Lays out a list row with two stacked text lines at the left and a checkbox at the right. Callers
 * fill the texts and read or change the checkbox directly.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActListBase;

public class ZConactListItem extends RelativeLayout {
	private Context context;
	private TextView nameView;
	private TextView detailView;
	private CheckBox checkBox;
	public ZConactListItem(Context context) {
		super(context);
		this.context=context;
		
		LinearLayout container=new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		nameView=new TextView(this.context);
		nameView.setTextSize(18);
		container.addView(nameView);
		detailView=new TextView(this.context);
		detailView.setTextSize(14);
		container.addView(detailView);
		RelativeLayout.LayoutParams contParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		contParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);		
		contParams.setMargins((int)(15*ZActListBase.density),0,0,0);
		addView(container,contParams);
		
		checkBox=new CheckBox(this.context);
		// A focusable child inside a ListView row stops the row itself from getting item clicks,
		// so the checkbox is made non-focusable.
		checkBox.setFocusable(false);
		RelativeLayout.LayoutParams boxParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		boxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		boxParams.setMargins(0, 0, (int)(15*ZActListBase.density),0);
		addView(checkBox,boxParams);
	}
	public final CheckBox getCheckBox() {
		return checkBox;
	}
	/**
	 * Either argument may be null; that line then keeps whatever text it already had.
	 */
	public final void setTexts(String name, String detail) {
		if(name!=null){
			nameView.setText(name);
		}
		if(detail!=null){
			detailView.setText(detail);
		}
		
	}

}
