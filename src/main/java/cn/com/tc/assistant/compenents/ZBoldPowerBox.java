/*
 * Builds a framed box of exactly three BoldPowerRow rows, separated by thin lines. Each row is
 * titled from the labels array and identified by its index. The methods that take an index reach
 * the matching row to change its detail text, detail color or, for row 0, its check icon.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

public class ZBoldPowerBox extends LinearLayout {
	/**
	 * Fixes the row count, so labels must hold at least three entries or buildButtons throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int buttonCount=3;
	private Context context;
	private BoldPowerRow[] buttons;
	private String[] labels;
	/**
	 * Stored by setListener; this class itself never calls it.
	 */
	OnChangedListener listener;
	public ZBoldPowerBox(Context context,String[] labels){
		super(context);
		this.context=context;
		this.labels=labels;
		this.setOrientation(VERTICAL);
		buildButtons();
	}
	private void buildButtons(){
		LinearLayout planBox=new LinearLayout(context);
		planBox.setOrientation(LinearLayout.VERTICAL);
		planBox.setBackgroundResource(R.drawable.boldpower);
		buttons=new BoldPowerRow[buttonCount];
		for(int i=0;i<buttonCount;i++){
			buttons[i]=new BoldPowerRow(this,context);
			buttons[i].setTitle(labels[i]);
			// Row ids are 0, 1 and 2, matching the indexes the setters take.
			buttons[i].setId(i);
			buttons[i].setOnClickListener(new PowerBoxClickListener(this));
			if(i==0){
				buttons[0].setIconResource(R.drawable.select2);
			}else{
				buttons[i].setIconResource(R.drawable.time);
			}
			LayoutParams powerParams = new LayoutParams(LayoutParams.FILL_PARENT,(int)(43*ZActBase.density));
			planBox.addView(buttons[i],powerParams);
			// Separators go after rows 0 and 1 only, giving row, line, row, line, row.
			if(i<2){//if not last,add the line view
				LayoutParams lineParams = new LayoutParams(LayoutParams.FILL_PARENT, 2);
				ZLineView lineView=new ZLineView(context,R.drawable.linewidthtiny);
				planBox.addView(lineView,lineParams);
			}
		}
		this.addView(planBox,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	}
	public final void setButtonState(int state,int buttonIndex){
		// Only buttonIndex is read here; the row's detail text takes the detail_text color.
		buttons[buttonIndex].setDetailColor(getResources().getColor(R.color.detail_text));
	}
	public final void setListener(OnChangedListener listener) {
		this.listener =listener;
		
	}
	public final void setFirstChecked(Boolean state) {
		if(state){
			this.buttons[0].setIconResource(R.drawable.select);
		}else{
			this.buttons[0].setIconResource(R.drawable.select2);
		}
		
	}
	public final void setButtonText(String text,int buttonIndex) {
		// A null text leaves the row's current detail unchanged.
		if(text!=null)
			buttons[buttonIndex].setDetail(text);
		
	}
}
