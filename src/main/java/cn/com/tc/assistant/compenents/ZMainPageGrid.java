/*
 * Lays out itemCount ZMainPageGridItem_ cells in a two-column RelativeLayout and fills them from
 * two sources. As an Observer, update refreshes one of the first four cells from the
 * AccountHolder's current account. updateItems fills the last cells from parallel arrays.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.com.tc.assistant.act.ZActBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.AccountHolder;

public class ZMainPageGrid extends RelativeLayout implements Observer {

	PageSelectListener listener;
	/**
	 * Cells in creation order; index i holds the view with id i + 1.
	 */
	private List items = new ArrayList();
	private RelativeLayout.LayoutParams layoutParams;

	public ZMainPageGrid(Context context,int itemCount,
			Observable accountHolder) {
		super(context);
		this.setPadding(0, 0, 0, (int) (5 * ZActBase.density));

		for (int i = 0; i < itemCount; i++) {
			ZMainPageGridItem_ item = new ZMainPageGridItem_(context);

			item.setId(i + 1);
			final int id = i + 1;

			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Odd indexes go right of the previous cell (id i); from index 2 on, each cell also
			// sits below the cell two places back (id i - 1). For example, index 3 gets id 4,
			// placed below id 2 and right of id 3.
			if (i % 2 == 1) {
				if (i - 2 >= 0) {
					layoutParams.addRule(RelativeLayout.BELOW, i - 1);
				}
				layoutParams.setMargins((int) (0 * ZActBase.density),
						(int) (4 * ZActBase.density), 0, 0);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, i);

			} else {				
				if (i - 2 >= 0) {
					layoutParams.addRule(RelativeLayout.BELOW, i - 1);
				}
				layoutParams.setMargins(0, (int) (4 * ZActBase.density),
						(int) (4 * ZActBase.density), 0);
			}
			
			item.setOnClickListener(new GridClickListener(this,id));

			this.addView(item, layoutParams);

			items.add(item);
		}
		accountHolder.addObserver(this);

	}

	public final void setListener(PageSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Arrays are read at i - 4, so with 8 cells, items 4 to 7 take entries 0 to 3; indexes stay in
	 * range only while startPos is at least 4. Badge type -1 hides the badge.
	 */
	public final void updateItems(int[] drawableIds, String[] leftTexts, String[] valueTexts,
			String[] rightTexts, float[] percentages) {
		List items = this.items;
		int count = items.size();

		int startPos = 0;

		startPos = count - 4;

		// These card ids start one item later
		if ("2009000".equals("4501110")
				|| "2040000".equals("4501110")
				|| "8004000".equals("4501110")
				|| "8003000".equals("4501110")
				|| "2035001".equals("4501110")
				|| "2039000".equals("4501110")
				|| "6605001".equals("4501110")
				|| "4722001".equals("4501110")
				|| "4721001".equals("4501110")
				|| "6608001".equals("4501110")) {
			startPos = count - 3;
		}

		for (int i = startPos; i < count; i++) {
			ZMainPageGridItem_ item = (ZMainPageGridItem_) items.get(i);
			item.setLeftIcon(getResources().getDrawable(
					drawableIds[i - 4]));
			item.setLabels(leftTexts[i - 4], rightTexts[i - 4]);
			item.setValue(valueTexts[i - 4], percentages[i - 4], -1,-1);
			item.invalidate();
		}

	}

	/**
	 * startValue 0 to 3 picks the cell. The items.get call sits outside the try, so items must
	 * hold more than startValue entries.
	 */
	@Override
	public void update(Observable observable, Object data) {

		ZMainPageGridItem_ item = null;
		AccountHolder holder = (AccountHolder) observable;

		String valueText = holder.getAccount().unit;
		int drawableId = holder.getAccount().endValue;
		String leftText = holder.getAccount().label;
		String rightText = holder.getAccount().format;
		float progress = holder.getAccount().scale;
		int clipMode = holder.getAccount().minIndex;
		boolean active = holder.getAccount().visible;
		int badgeType = holder.getAccount().maxIndex;
		
		if(holder.getAccount().startValue == 0)
			item = (ZMainPageGridItem_)items.get(0);
		else if(holder.getAccount().startValue == 1)
			item = (ZMainPageGridItem_)items.get(1);
		else if(holder.getAccount().startValue == 2)
			item = (ZMainPageGridItem_)items.get(2);
		else if(holder.getAccount().startValue == 3)
			item = (ZMainPageGridItem_)items.get(3);
		
		
		// For any other startValue, item stays null, and the exception that follows is swallowed
		// like a bad drawable id, so the update is dropped.
		try{
			item.setLeftIcon(getResources().getDrawable(drawableId));
			item.setLabels(leftText, rightText);
			item.setValue(valueText, progress, clipMode,badgeType);
			item.setActive(active);
			item.invalidate();
		}catch(Exception e){}
	}
}
