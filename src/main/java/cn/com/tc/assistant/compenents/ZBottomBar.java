/*
 * Builds a bar of clickable items, each a centered icon-and-label pair. The style passed at
 * construction decides the backgrounds and how items share the width. addItem appends items left
 * to right and gives them ids 1, 2, 3 and so on. Every item reports to the one click listener, so
 * the listener tells items apart by getId().
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

public class ZBottomBar extends LinearLayout {
	private Context context;
	private int style;
	/**
	 * Next item id; starts at 1 and grows with each addItem call, so ids follow insertion order.
	 */
	private int itemIdCounter = 1;
	/**
	 * Holds only the most recently added item; earlier items are reached through getItem.
	 */
	private LinearLayout currentItem;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout.LayoutParams labelParams;
	private LinearLayout.LayoutParams itemParams;
	/**
	 * Static, so each new bar replaces the instance shared with earlier bars.
	 */
	private static android.widget.LinearLayout.LayoutParams rootParams;
	private OnClickListener clickListener;

	public ZBottomBar(Context context, int style, OnClickListener listener) {
		super(context);
		this.context = context;
		this.style = style;
		rootParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		setGravity(Gravity.CENTER);
		setLayoutParams(rootParams);
		clickListener = listener;
		// Used as is for style 1 and any unknown style; styles 2 and 3 replace it per item.
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (54 * ZActBase.density));
		itemParams.gravity=Gravity.CENTER;
	}

	/**
	 * Index is zero-based while ids start at 1, so getItem(0) returns the item with id 1; the cast
	 * holds because addItem adds only LinearLayout children.
	 */
	public final LinearLayout getItem(int i) {
		return (LinearLayout) getChildAt(i);
	}

	public final void addItem(int iconRes, String label) {
		currentItem = new LinearLayout(context);
		currentItem.setId(itemIdCounter++);
		currentItem.setOnClickListener(clickListener);
		contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		currentItem.setGravity(Gravity.CENTER);
		LinearLayout itemContent = new LinearLayout(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				-2, -2);
		ImageView icon = new ImageView(context);
		// An iconRes of -1 means no icon: the ImageView is created but never added to the item.
		if (iconRes != -1) {
			icon.setImageResource(iconRes);
		}
		TextView labelView = new TextView(context);
		labelView.setText(label);
		labelView.setGravity(Gravity.CENTER);
		labelView.setTextColor(getResources().getColor(R.color.grey));
		labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (style == 1) {
			currentItem.setBackgroundResource(R.drawable.bottombarnomal);
			if (iconRes != -1) {
				// Icon and label split the content width 1 to 2 through their weights.
				iconParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				iconParams.setMargins(0, (int) (2 * ZActBase.density),
						(int) (3 * ZActBase.density), 0);
				itemContent.addView(icon, iconParams);
			}
			labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
			labelParams.setMargins((int) (3 * ZActBase.density), 0, 0, 0);
			itemContent.addView(labelView, labelParams);
			currentItem.addView(itemContent, contentParams);
		} else if (style == 2) {
			// Only the first two items get styled backgrounds; a third item in style 2 has none.
			if (currentItem.getId() == 1) {
				currentItem.setBackgroundResource(R.drawable.bottombar_first);
			} else if (currentItem.getId() == 2) {
				currentItem.setBackgroundResource(R.drawable.bottombar_second);
			}
			if (iconRes != -1) {
				iconParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				iconParams.setMargins(0, (int) (2 * ZActBase.density),
						(int) (3 * ZActBase.density), 0);
				itemContent.addView(icon, iconParams);
			}
			labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
			labelParams.setMargins((int) (3 * ZActBase.density), 0, 0, 0);
			itemContent.addView(labelView, labelParams);
			currentItem.addView(itemContent, contentParams);
			// Zero width with weight 1 makes all items share the bar width equally, so three items
			// each get a third.
			itemParams = new LinearLayout.LayoutParams(0,
					(int) (54 * ZActBase.density), 1);
		} else if (style == 3) {
			// Background depends on position: id 1 gets the left shape, 2 the middle and 3 the
			// right; later ids get none.
			if (currentItem.getId() == 1) {
				currentItem.setBackgroundResource(R.drawable.bottombar_left);
			} else if (currentItem.getId() == 2) {
				currentItem.setBackgroundResource(R.drawable.bottombarmid);
			} else if (currentItem.getId() == 3) {
				currentItem.setBackgroundResource(R.drawable.bottombar_right);
			}
			if (iconRes != -1) {
				iconParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				iconParams.setMargins(0, (int) (2 * ZActBase.density),
						(int) (3 * ZActBase.density), 0);
				itemContent.addView(icon, iconParams);
			}
			labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
			labelParams.setMargins((int) (3 * ZActBase.density), 0, 0, 0);
			itemContent.addView(labelView, labelParams);
			currentItem.addView(itemContent, contentParams);
			itemParams = new LinearLayout.LayoutParams(0,
					(int) (54 * ZActBase.density), 1);
		}
		// With a style other than 1, 2 or 3 the item is added empty, with no background or
		// content.
		addView(currentItem, itemParams);
	}
}
