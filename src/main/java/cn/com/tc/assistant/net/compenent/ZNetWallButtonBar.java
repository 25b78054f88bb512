/*
 * Builds a horizontal bar with two equal-weight buttons, each a horizontal layout holding an image
 * and a caption, with the same click listener attached to both. The buttons get ids 1 and 2, so a
 * shared listener can tell them apart by view id. Only the first caption is kept in a field, so
 * setTitle can change it later while the second caption stays as built.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.act.ZActBase;

/**
 * The Class ZNetWallButtonBar.
 */
public class ZNetWallButtonBar extends LinearLayout {

	private TextView titleView;

	/**
	 * Instantiates a new net wall button bar.
	 *
	 * @param context the context
	 * @param rcm the rcm
	 * @param sim the sim
	 * @param rcmTitle the rcm title
	 * @param simTitle the sim title
	 * @param l the l
	 */
	public ZNetWallButtonBar(Context context, int rcm, int sim, String rcmTitle, String simTitle, android.view.View.OnClickListener l) {
		super(context);
		setBackgroundResource(R.drawable.wall_bar_bg);

		LinearLayout rcmLayout = new LinearLayout(context);
		rcmLayout.setId(1);
		// With a null listener, neither button gets click handling.
		if (l != null) {
			rcmLayout.setOnClickListener(l);
		}
		rcmLayout.setOrientation(LinearLayout.HORIZONTAL);
		rcmLayout.setBackgroundResource(R.drawable.wall_button_bg);
		LinearLayout.LayoutParams rcmLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rcmLp.gravity = Gravity.CENTER_VERTICAL;
		// The image is indented 20 units from the button's left edge; all margins here are
		// multiplied by ZActBase.density.
		rcmLp.setMargins((int) (20 * ZActBase.density), 0, 0, 0);
		ImageView rcmImg = new ImageView(context);
		rcmImg.setBackgroundResource(rcm);
		rcmLayout.addView(rcmImg, rcmLp);

		LinearLayout.LayoutParams rcmlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rcmlp.gravity = Gravity.CENTER_VERTICAL;
		// The caption sits 13 units right of the image and is lifted by a 2-unit bottom margin.
		rcmlp.setMargins((int) (13 * ZActBase.density), 0, 0, (int) (2 * ZActBase.density));
		titleView = new TextView(context);
		titleView.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		titleView.setText(rcmTitle);
		rcmLayout.addView(titleView, rcmlp);

		// Weight 1.0 on both buttons splits the bar's leftover width equally between them; the
		// margins are 20 on the left and 10 on the right here, and mirrored for the second button.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		lp.setMargins((int) (20 * ZActBase.density), 0, (int) (10 * ZActBase.density), 0);
		lp.gravity = Gravity.CENTER_VERTICAL;
		addView(rcmLayout, lp);

		LinearLayout zHomeLayout = new LinearLayout(context);
		// The second button is built the same way, using the sim image and caption.
		zHomeLayout.setId(2);
		if (l != null) {
			zHomeLayout.setOnClickListener(l);
		}
		zHomeLayout.setOrientation(LinearLayout.HORIZONTAL);
		zHomeLayout.setBackgroundResource(R.drawable.wall_button_bg);
		LinearLayout.LayoutParams zHomelp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		zHomelp.gravity = Gravity.CENTER_VERTICAL;
		zHomelp.setMargins((int) (20 * ZActBase.density), 0, 0, 0);
		ImageView zHomeImg = new ImageView(context);
		zHomeImg.setBackgroundResource(sim);
		zHomeLayout.addView(zHomeImg, zHomelp);

		LinearLayout.LayoutParams simlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		simlp.gravity = Gravity.CENTER_VERTICAL;
		simlp.setMargins((int) (13 * ZActBase.density), 0, 0, (int) (2 * ZActBase.density));
		TextView simText = new TextView(context);
		simText.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		simText.setText(simTitle);
		zHomeLayout.addView(simText, simlp);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		lp1.setMargins((int) (10 * ZActBase.density), 0, (int) (20 * ZActBase.density), 0);
		lp1.gravity = Gravity.CENTER_VERTICAL;
		addView(zHomeLayout, lp1);
	}

	/**
	 * Sets the title.
	 *
	 * @param title the new title
	 */
	public final void setTitle(String title) {
		// A null title is ignored, and the current caption stays.
		if (title != null) {
			titleView.setText(title);
		}

	}
}
