/*
 * Builds one fixed row at construction time: a plain title on the left and, on the right, the
 * highlight in large bold blue followed by the detail in grey. The right text is produced by
 * joining both strings into an HTML snippet and parsing it. The row has no setters, so its
 * contents can't change after creation.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

public class ZDialogItem extends LinearLayout {
	private Context context;
	private String title;
	private String highlight;
	private String detail;
	public ZDialogItem(Context context,String title,String highlight,String detail) {
		super(context);
		this.context=context;
		this.title=title;
		this.highlight=highlight;
		this.detail=detail;
		RelativeLayout itemView=new RelativeLayout(this.context);
		TextView labelleft=new TextView(this.context);
		labelleft.setTextSize(16);
		labelleft.setTextColor(0xff333333);
		labelleft.setText(this.title);
		RelativeLayout.LayoutParams leftParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		leftParams.setMargins((int)(15*ZActBase.density),0,0,0);
		itemView.addView(labelleft,leftParams);
		TextView labelright=new TextView(this.context);
		labelright.setTextSize(16);
		labelright.setTextColor(0xff000000);
		// Single line, so a long highlight plus detail is cut off on one line rather than
		// wrapping.
		labelright.setSingleLine();
		// Both values go into the markup unescaped, so HTML inside them is interpreted; a null
		// value is joined as the text "null".
		labelright.setText(Html.fromHtml("<font color= #68b6e1><b><big>"+this.highlight+"</big></b></font><font color=#333333>"+this.detail+"</font>"));
		RelativeLayout.LayoutParams rightParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		rightParams.setMargins(0, 0, (int)(15*ZActBase.density),0);
		itemView.addView(labelright,rightParams);
		
		// Fills the width so the right-aligned label sits at the row's right edge.
		LinearLayout.LayoutParams itemParams= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);		
		this.addView(itemView,itemParams);
	}
	
}
