/*
 * Shows a rotating strip of notices inside a ViewFlipper. The flipper switches every 6 seconds
 * with push-up animations. setNotices appends one single-line marquee TextView per string, with
 * ids 1 to n, and starts flipping. Taps on the flipper or on any notice go to the one listener
 * given at construction, which can tell notices apart by id.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

public class ZHeadNoticeBar extends LinearLayout {
    private Context context;
    /**
     * Holds only the last notice view created; each loop pass replaces it.
     */
    private TextView itemView;
    private OnClickListener clickListener;
    private ViewFlipper flipper;

    public ZHeadNoticeBar(Context context, OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.notice);
        flipper = new ViewFlipper(this.context);
        flipper.setFlipInterval(6000);
        flipper.setOnClickListener(this.clickListener);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.push_up_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.push_up_out));
        LinearLayout.LayoutParams flipParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The 53-unit left margin keeps text clear of the left part of the notice background.
        flipParams.setMargins((int) (53 * ZActBase.density), 0, (int) (5 * ZActBase.density), 0);
        this.addView(flipper, flipParams);
    }

    public final ViewFlipper getFlipper() {
        return flipper;
    }

    public final void setNotices(final String[] notices) {
        // Null leaves the flipper unchanged; notices are appended to any already present, so
        // replacing them needs clearNotices first.
        if (notices != null) {
            for (int i = 0; i < notices.length; i++) {
                itemView = new TextView(context);
                itemView.setTextSize(20);
                itemView.setTextColor(getResources().getColor(R.color.textblue));
                // Ids start at 1, so notices[0] gets id 1.
                itemView.setId(i + 1);
                itemView.setText(notices[i]);
                itemView.setSingleLine();
                itemView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                itemView.setHorizontallyScrolling(true);
                // A TextView marquee only scrolls while focused or selected, so the view is made
                // focusable in touch mode.
                itemView.setFocusableInTouchMode(true);
                itemView.setOnClickListener(clickListener);
                flipper.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Flipping starts with the first notices: a flipper without views divides by zero
            // on newer platforms.
            flipper.startFlipping();
        }
    }

    public final void clearNotices() {
        // Removes views only; the flipper's flipping state is left as it is.
        flipper.removeAllViews();
    }
}
