package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.tc.assistant.act.ZActBase;

/**
 * A screen's title bar: the screen's title image, centred. The screens add it to their header.
 */
public class ZTitleBar extends LinearLayout {

	public ZTitleBar(Context context, int titleRes) {
		super(context);
		setGravity(Gravity.CENTER);
		setMinimumHeight((int) (44 * ZActBase.density));
		ImageView titleView = new ImageView(context);
		titleView.setImageResource(titleRes);
		addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
