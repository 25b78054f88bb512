/*
 * Builds a 70 dp settings row: a label on the left and, on the right, a widget chosen by type.
 * Type 1 is a CheckBox handled by ItemCheckListener, type 2 is an image from a resource id, and
 * type 3 is a status text. When overOrNot is 3 or 4, the label and status colours depend on the
 * "over_remind1" preference. The second constructor builds a plain label with a custom left inset
 * and an optional image. setListener only stores the callback.
 */
package cn.com.tc.assistant.net.compenent;

import android.graphics.Color;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ZNetItem extends RelativeLayout{
	
	IndexCallback listener;
	private TextView statusView;
	
	public ZNetItem(Context context,int type,String content,boolean status,int id,String info,int overOrNot) {
		super(context);
		final float sale = context.getApplicationContext().getResources().getDisplayMetrics().density;
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// The inner RelativeLayout has a fixed height of 70 dp; with density 1.5 that is 105 px.
		this.addView(relativeLayout, new LayoutParams(LayoutParams.FILL_PARENT,(int)(70*sale)));	

		LayoutParams labelLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		labelLP.addRule(CENTER_VERTICAL);
		labelLP.setMargins((int)(10*sale), 0, 0, 0);
		TextView label = new TextView(context);
		// For overOrNot 3 or 4, the label is white only when "over_remind1" is true (the default
		// is false); otherwise it uses -10066330. For example, overOrNot 3 with the preference
		// unset gives -10066330, while overOrNot 1 always gives white.
		if(overOrNot==3||overOrNot==4){
			boolean open = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("over_remind1", false);
			if(open){
				label.setTextColor(Color.WHITE);
			}else{
				label.setTextColor(-10066330);
			}
		}else{
			label.setTextColor(Color.WHITE);
		}
		label.setText(content);
		label.setTextSize(18);
		relativeLayout.addView(label,labelLP);
		
		LayoutParams imageChackLP;
    	// A type other than 1, 2 or 3 adds no right-hand widget, so the row shows only the label.
    	if(type==1){
    		imageChackLP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    		imageChackLP.addRule(CENTER_VERTICAL);
    		imageChackLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		imageChackLP.setMargins(0, 0, (int)(15*sale), 0);
    		final CheckBox checkBox = new CheckBox(context);
    		checkBox.setChecked(status);
    		// The listener receives overOrNot, the context and the box itself, so it can read the
    		// new checked state for this row.
    		checkBox.setOnClickListener(new ItemCheckListener(this,overOrNot,context,checkBox));
    		relativeLayout.addView(checkBox,imageChackLP);
    	}else if(type==2){
    		LayoutParams imageCLP;
    		imageCLP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    		imageCLP.addRule(CENTER_VERTICAL);
    		imageCLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		imageCLP.setMargins(0, 0, (int)(15*sale), 0);
    		ImageView imageView = new ImageView(context);
    		// id must name a drawable resource; it is used only for type 2.
    		imageView.setBackgroundResource(id);
    		relativeLayout.addView(imageView,imageCLP);
    	}else if(type==3){
    		LayoutParams sLP;
    		sLP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    		sLP.addRule(CENTER_VERTICAL);
    		sLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		sLP.setMargins(0, 0, (int)(15*sale), 0);
    		// statusView is created only for type 3, and stays null for every other row.
    		statusView = new TextView(context);
    		statusView.setTextSize(18);
    		// Uses the same "over_remind1" rule as the label, but the off colour is -13421773
    		// instead of -10066330.
    		if(overOrNot==3||overOrNot==4){
        		boolean open = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("over_remind1", false);
    			if(open){
    				statusView.setTextColor(Color.WHITE);
    			}else{
    				statusView.setTextColor(-13421773);
    			}
    		}else{
    			statusView.setTextColor(Color.WHITE);
    		}
    		statusView.setText(info);
    		relativeLayout.addView(statusView,sLP);
    	}
	}
	
	/**
	 * Builds a label-only row whose left margin comes from inside in dp; for example, inside 20 at
	 * density 1.5 gives 30 px. When view is false, id is never used and no image is added.
	 */
	public ZNetItem(Context context,boolean view,String content,int id,boolean gray,int inside){
		super(context);
		final float sale = context.getApplicationContext().getResources().getDisplayMetrics().density;
		RelativeLayout relativeLayout = new RelativeLayout(context);
		this.addView(relativeLayout, new LayoutParams(LayoutParams.FILL_PARENT,(int)(70*sale)));	
		LayoutParams labelLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		labelLP.addRule(CENTER_VERTICAL);
		labelLP.setMargins((int)(inside*sale), 0, 0, 0);
		TextView label = new TextView(context);
		label.setTextSize(18);
		label.setTextColor(Color.WHITE);
		label.setText(content);
		relativeLayout.addView(label,labelLP);
		if(view){
			LayoutParams imageLP;
    		imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    		imageLP.addRule(CENTER_VERTICAL);
    		imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		imageLP.setMargins(0, 0, (int)(15*sale), 0);
    		ImageView imageView = new ImageView(context);
    		imageView.setBackgroundResource(id);
    		relativeLayout.addView(imageView,imageLP);
		}
	}

	public final void setListener(IndexCallback listener) {
		this.listener = listener;
	}
}
