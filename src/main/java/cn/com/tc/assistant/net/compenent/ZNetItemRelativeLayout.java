/*
 * Provides the rows that ZNetMainTraffic stacks. The four-argument constructor builds a hint row:
 * a clickable icon handled by ItemClickListener, with red title text laid out to the icon's right;
 * it ignores way and backgroundID. The five-argument constructor builds a label and value row for
 * way 1, or hosts a ZNetProgress for way 2. setValue reapplies the rule that the value text is red
 * when it is "未设置". Each getter returns null unless the matching constructor or way created the
 * view.
 */
package cn.com.tc.assistant.net.compenent;

import android.graphics.Color;
import cn.com.tc.assistant.R;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

public class ZNetItemRelativeLayout extends RelativeLayout{
	/**
	 * Package-visible; ZNetMainTraffic assigns it directly on the hint row.
	 */
	IndexCallback listener;
	private TextView valueView;
	private ZNetProgress progress;
	private TextView titleView;
	
	public ZNetItemRelativeLayout(Context context,int way, int backgroundID,String title){
		super(context);
		setBackgroundResource(R.drawable.hint_row_bg);
		ImageView imageView = new ImageView(context);
		imageView.setOnClickListener(new ItemClickListener(this));
		imageView.setBackgroundResource(R.drawable.hint_icon);
		// Id 8 is the anchor for the title's RIGHT_OF rule below, so the two numbers must match.
		imageView.setId(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.setMargins((int)(10*ZActBase.density), 0, 0,0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.addView(imageView,lp);
		TextView textView = new TextView(context);
		titleView = textView;
		textView.setTextSize(14);
		textView.setTextColor(Color.RED);
		textView.setText(title);
        LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        sp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the title directly right of the view with id 8, which is the hint icon.
        sp.addRule(RelativeLayout.RIGHT_OF,8);
        sp.setMargins((int)(2*ZActBase.density), 0, 0,0);
        this.addView(textView,sp);
	}
	public ZNetItemRelativeLayout(Context context,int way, int backgroundID,String title,String value){
		super(context);
		if(way==1){
			setBackgroundResource(backgroundID);
			TextView title_txt = new TextView(context);
			title_txt.setTextColor(getResources().getColor(R.color.bottom_bar_text));
			title_txt.setTextSize(14);
			title_txt.setText(title);
	        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        lp.setMargins((int)(10*ZActBase.density), 0, 0,0);
	        lp.addRule(RelativeLayout.CENTER_VERTICAL);
	        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			this.addView(title_txt,lp);

			valueView = new TextView(context);
			// Only the exact string "未设置" turns the value red; any other text, including null,
			// uses the bottom_bar_text colour.
			if("未设置".equals(value)){
				valueView.setTextColor(Color.RED);
			} else {
				valueView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
			}
			valueView.setTextSize(14);
			valueView.setText(value);
	        RelativeLayout.LayoutParams valueLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	        		RelativeLayout.LayoutParams.WRAP_CONTENT);
	        valueLP.setMargins(0,0,(int)(20*ZActBase.density), 0);
	        valueLP.addRule(RelativeLayout.CENTER_VERTICAL);
	        valueLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			this.addView(valueView,valueLP);
		}else if(way==2){
			setBackgroundResource(backgroundID);
			progress = new ZNetProgress(context,"的撒旦撒旦撒的",0.5f);
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	        lp.setMargins((int)(16*ZActBase.density), 0, 0,0);
	        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(progress,lp);
		}
	}
	/**
	 * Valid only on rows built with way 1, because valueView is created nowhere else.
	 */
	public final void setValue(String value){
		if("未设置".equals(value)){
			valueView.setTextColor(Color.RED);
		} else {
			valueView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		}
		valueView.setText(value);
	}
	/**
	 * Non-null only for rows built with way 2.
	 */
	public final ZNetProgress getProgress(){
		return progress;
	}
	/**
	 * Non-null only for rows built with the four-argument hint constructor.
	 */
	public final TextView getTitleView() {
		return titleView;
	}
	
	
}
