/*
 * Builds a titled dialog body as a vertical LinearLayout. The constructor adds a title bar. The
 * add* row methods append input rows, query buttons, labels and notes to a detached content column
 * and add an estimated pixel height for each to contentHeight. Then one button method,
 * addDialogButtons or addConfirmButtons, attaches that column and a bottom button bar. That attach
 * step sizes the column from the running height, so rows should be added before it. Only one
 * button method should be called, and only once, because each adds the same contentLayout to this
 * view, and Android rejects adding a child that already has a parent.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

import unnamed.EditTextUtil;

public class ZMDialog extends LinearLayout {
	
	/**
	 * Column that holds every added row; it is attached only by a button method, either directly
	 * or wrapped in scrollView.
	 */
	private LinearLayout contentLayout;
	/**
	 * Starts as the title bar, but addLabel and addNote reassign it to their new text view, so
	 * after either call it no longer refers to the title.
	 */
	private TextView titleView;
	private Context context;
	/**
	 * Scratch params, rebuilt in each method before use.
	 */
	private LayoutParams layoutParams;
	private ScrollView scrollView;
	/**
	 * Running estimate in pixels of the rows added so far: 58, 60 or 65 times ZActBase.density per
	 * row. The button methods read it to pick the column's sizing and clamp it when they switch to
	 * scrolling.
	 */
	private int contentHeight = 0;
	private int rowCount = 0;

	public ZMDialog(Context context, String title){
		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		titleView.setTextSize(18f);
		titleView.setTextColor(getResources().getColor(android.R.color.white));
		titleView.setText(title);
		titleView.setBackgroundResource(R.drawable.bg_box_title);
		titleView.setPadding((int)(10*ZActBase.density), (int)(8*ZActBase.density), 0, (int)(8*ZActBase.density));
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int)(15*ZActBase.density), 0, (int)(15*ZActBase.density), 0);
		// Only these params reach addView, so the title gets a fixed 300dp width and the margins
		// set just above do not apply.
		layoutParams = new LayoutParams((int)(300*ZActBase.density), LayoutParams.WRAP_CONTENT);
		this.addView(titleView, layoutParams);
		contentLayout = new LinearLayout(context);
		contentLayout.setBackgroundResource(R.drawable.bg_box);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Appends a row of hint label, single-line field and optional unit label, each of zero width
	 * with weight 1, so they share the row equally; returns the field to the caller.
	 */
	public final EditText addInputRow(String hint, boolean doRegulat, String unit){
		
		// Each input row counts as 58dp toward the sizing decision, whatever its real height.
		contentHeight += (int)(58*ZActBase.density);
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,  LayoutParams.WRAP_CONTENT, 1);
		textParams.gravity = Gravity.CENTER;
		LinearLayout ll = new LinearLayout(context);
		TextView hv = new TextView(context);
		hv.setGravity(Gravity.CENTER);
		hv.setTextColor(getResources().getColor(android.R.color.black));
		hv.setText(hint);
		hv.setPadding(0, 0, (int)(5*ZActBase.density), 0);
		
		ll.addView(hv, textParams);
		EditText inputEdit = new EditText(context);
		inputEdit.setMinWidth((int)(160*ZActBase.density));
		inputEdit.setMaxWidth((int)(160*ZActBase.density));
		inputEdit.setSelectAllOnFocus(true);
		// When doRegulat is true, the field goes through EditTextUtil.restrictInput before it is
		// made single-line.
		if(doRegulat)EditTextUtil.restrictInput(inputEdit, true);
		inputEdit.setSingleLine();
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,  LayoutParams.WRAP_CONTENT, 1);
		buttonParams.gravity = Gravity.CENTER;
		
		ll.addView(inputEdit,buttonParams);
		// A null or empty unit leaves two cells, so hint and field split the row in halves instead
		// of thirds.
		if(!TextUtils.isEmpty(unit)){
			TextView unitTv = new TextView(context);
			unitTv.setText(unit);
			unitTv.setTextColor(getResources().getColor(android.R.color.black));
			unitTv.setPadding((int)(10*ZActBase.density), 0, 0, 0);
			LinearLayout.LayoutParams textUnitParams = new LinearLayout.LayoutParams(0,  LayoutParams.WRAP_CONTENT, 1);
			textUnitParams.gravity = Gravity.CENTER;
			ll.addView(unitTv,textUnitParams);
		}
		
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rowParams.setMargins((int)(15*ZActBase.density), (int)(10*ZActBase.density), (int)(15*ZActBase.density), 0);
		contentLayout.addView(ll, rowParams);
		rowCount++;
		
		return inputEdit;
	}
	
	
	/**
	 * Adds a row of two 100dp buttons with fixed captions, wired to the given listeners; the
	 * shared params give each a 15dp side margin.
	 */
	public final void addQueryButtons(OnClickListener sms, OnClickListener phone){
		contentHeight += (int)(60*ZActBase.density);
		layoutParams = new LayoutParams((int)(100*ZActBase.density),LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int)(15*ZActBase.density), 0, (int)(15*ZActBase.density), 0);
		LinearLayout ll = new LinearLayout(context);
		
		Button smsBtn = new Button(context);
		smsBtn.setTextColor(getResources().getColor(android.R.color.white));
		smsBtn.setBackgroundResource(R.drawable.bg_box_title);
		smsBtn.setText("短信查询");
		smsBtn.setGravity(Gravity.CENTER);
		smsBtn.setOnClickListener(sms);
		
		ll.addView(smsBtn, layoutParams);
		
		Button phoneBtn = new Button(context);
		phoneBtn.setGravity(Gravity.CENTER);
		phoneBtn.setTextColor(getResources().getColor(android.R.color.white));
		phoneBtn.setBackgroundResource(R.drawable.bg_box_title);
		phoneBtn.setText("电话查询");
		phoneBtn.setOnClickListener(phone);
		
		ll.addView(phoneBtn, layoutParams);
		
		// Unlike input rows, this row also keeps a 15dp bottom margin.
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int)(15*ZActBase.density), (int)(10*ZActBase.density), (int)(15*ZActBase.density), (int)(15*ZActBase.density));
		contentLayout.addView(ll, layoutParams);
	}
	
	/**
	 * Adds a 16sp heading and a 2dp rule drawn with the title background, counting 65dp toward
	 * contentHeight.
	 */
	public final void addLabel(String hint){
		contentHeight += (int)(65*ZActBase.density);
			titleView = new TextView(context);
			titleView.setTextColor(getResources().getColor(android.R.color.black));
			titleView.setText(hint);
			titleView.setTextSize(16f);
			titleView.setPadding(0, (int)(10*ZActBase.density), 0, (int)(10*ZActBase.density));
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins((int)(15*ZActBase.density), 0, (int)(15*ZActBase.density), 0);
			contentLayout.addView(titleView, layoutParams);
	
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.bg_box_title);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(2*ZActBase.density));
			imageParams.setMargins((int)(15*ZActBase.density), 0, (int)(15*ZActBase.density), 0);
			contentLayout.addView(image,imageParams);
	}
	
	
	/**
	 * Sizing trace at density 2: with no rows, contentHeight is 0 and the column gets a fixed
	 * 150dp block. Three input rows give 348, so the column wraps its content. Six input rows plus
	 * a label give 826, which is above 600, so the column goes into a 600-pixel ScrollView.
	 */
	public final void addDialogButtons(String left, OnClickListener leftListener, String right, OnClickListener rightListener){
		
		// This threshold is a raw 100 pixels, not multiplied by density, so at density 2 a single
		// input row (116) already skips the fixed block.
		if(contentHeight < 100){
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(150*ZActBase.density));
			this.addView(contentLayout, layoutParams);
		}else if(contentHeight > (int)(300*ZActBase.density)){
			contentHeight = (int)(300*ZActBase.density);
			scrollView = new ScrollView(context);
			scrollView.setBackgroundResource(R.drawable.bg_box);
			scrollView.addView(contentLayout);
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
			this.addView(scrollView, layoutParams);
		}else{
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.addView(contentLayout, layoutParams);
		}
		
		// The bar centres both buttons; the right one gets a 30dp left margin to separate them.
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundResource(R.drawable.bg_box_title);
		ll.setPadding(0, (int)(5*ZActBase.density), 0, (int)(5*ZActBase.density));
		ll.setGravity(Gravity.CENTER);
		
		Button leftButton = new Button(context);		
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setTextColor(getResources().getColor(android.R.color.black));
		leftButton.setBackgroundResource(R.drawable.bg_btn_edit);
		leftButton.setText(left);
		leftButton.setOnClickListener(leftListener);
		ll.addView(leftButton);
		
		Button rightButton = new Button(context);		
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setTextColor(getResources().getColor(android.R.color.black));
		rightButton.setBackgroundResource(R.drawable.bg_btn_edit);
		rightButton.setText(right);
		rightButton.setOnClickListener(rightListener);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int)(30*ZActBase.density), 0, 0, 0);
		ll.addView(rightButton, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(ll, layoutParams);
	}
	
	/**
	 * Repeats the sizing and bar code of addDialogButtons with fixed captions, so a change to one
	 * method is not picked up by the other.
	 */
	public final void addConfirmButtons(OnClickListener confirmListener, OnClickListener cancelListener){
		
		if(contentHeight < 100){
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(150*ZActBase.density));
			this.addView(contentLayout, layoutParams);
		}else if(contentHeight > (int)(300*ZActBase.density)){
			contentHeight = (int)(300*ZActBase.density);
			scrollView = new ScrollView(context);
			scrollView.setBackgroundResource(R.drawable.bg_box);
			scrollView.addView(contentLayout);
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
			this.addView(scrollView, layoutParams);
		}else{
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.addView(contentLayout, layoutParams);
		}
		
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundResource(R.drawable.bg_box_title);
		ll.setPadding(0, (int)(5*ZActBase.density), 0, (int)(5*ZActBase.density));
		ll.setGravity(Gravity.CENTER);

		Button confirmButton = new Button(context);		
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(getResources().getColor(android.R.color.black));
		confirmButton.setBackgroundResource(R.drawable.bg_btn_edit);
		confirmButton.setText("确认");
		confirmButton.setOnClickListener(confirmListener);
		ll.addView(confirmButton);
		
		Button cancelButton = new Button(context);		
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextColor(getResources().getColor(android.R.color.black));
		cancelButton.setBackgroundResource(R.drawable.bg_btn_edit);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(cancelListener);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int)(30*ZActBase.density), 0, 0, 0);
		ll.addView(cancelButton, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(ll, layoutParams);
		
	}
	
	/**
	 * Appends an 18sp message with 1.2 line spacing and a 25dp left inset; like addLabel, it
	 * counts 65dp and reassigns titleView.
	 */
	public final void addNote(String message){
		contentHeight += (int)(65*ZActBase.density);
		titleView = new TextView(context);
		titleView.setTextColor(getResources().getColor(android.R.color.black));
		titleView.setText(message);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextSize(18f);
		titleView.setLineSpacing(0, 1.2f);
		titleView.setPadding(0, (int)(10*ZActBase.density), 0, (int)(10*ZActBase.density));
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins((int)(25*ZActBase.density), 0, (int)(15*ZActBase.density), 0);
		contentLayout.addView(titleView, layoutParams);
	}
}
