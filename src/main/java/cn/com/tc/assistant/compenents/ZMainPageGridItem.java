/*
 * Draws a grid cell whose background comes from bg_grid_main at two thirds of its intrinsic size,
 * scaled down to fit narrower widths, with an unscaled overlay image on top. onMeasure and onDraw
 * use the same width-driven ratio. onTouchEvent swaps the background between its pressed and
 * normal drawables.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import cn.com.tc.assistant.R;

public class ZMainPageGridItem extends View {
	private Drawable stateDrawable;
	/**
	 * Reference size in pixels: for example, a 300x180 background gives 200x120.
	 */
	private int baseWidth;
	private int baseHeight;
	private Drawable iconDrawable;
	private Drawable frameDrawable;
	private Drawable badgeDrawable;
	private String title;

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int curWidth = this.getWidth();
		float scale = 1;
		// The scale only shrinks; a wider view draws the background at its base size from the
		// top-left corner.
		if (curWidth < baseWidth) {
			scale = (float) curWidth / (float) baseWidth;

		}

		canvas.save();
		canvas.scale(scale, scale, 0, 0);

		if (stateDrawable != null) {
			stateDrawable.setBounds(0, 0, baseWidth, baseHeight);
			stateDrawable.draw(canvas);
		}

		// The scale covers only the background; everything after this restore is drawn in raw
		// pixels.
		canvas.restore();

		Paint paint = new Paint();
		canvas.save();
		if (title != null && !"".equals(title)) {
			badgeDrawable = getResources().getDrawable(
					R.drawable.icon_test);
			badgeDrawable.setBounds(10, 10,
					badgeDrawable.getIntrinsicWidth() + 10,
					badgeDrawable.getIntrinsicHeight() + 10);
			badgeDrawable.draw(canvas);

			frameDrawable.setBounds(8, 50,
					frameDrawable.getIntrinsicWidth() + 8,
					frameDrawable.getIntrinsicHeight() + 50);
			frameDrawable.draw(canvas);

			Drawable drawable = iconDrawable;
			canvas.clipRect(8f, 50f,
					drawable.getIntrinsicWidth() * 50f / 100f + 8f,
					iconDrawable.getIntrinsicHeight() + 50);
			drawable.setBounds(8, 50,
					drawable.getIntrinsicWidth() + 8,
					drawable.getIntrinsicHeight() + 50);
			drawable.draw(canvas);
			paint.setTextSize(30);
			paint.setAntiAlias(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(getResources().getColor(R.color.black));
		} else {
			badgeDrawable = getResources().getDrawable(
					R.drawable.icon_comingsoon);
			// Placed 45 pixels in and centred within baseHeight rather than the current height, so
			// on a shrunken cell it sits below centre.
			badgeDrawable.setBounds(
					45,
					(baseHeight - badgeDrawable.getIntrinsicHeight()) / 2,
					badgeDrawable.getIntrinsicWidth() + 45,
					(baseHeight - badgeDrawable.getIntrinsicHeight()) / 2
							+ badgeDrawable.getIntrinsicHeight());
			
			badgeDrawable.draw(canvas);
			
			canvas.restore();
		}
	}

	/**
	 * Height follows the width ratio, since heightScale stays 1. With a 200x120 base and at most
	 * 150 offered, the request is 150x90, which resolveSize then fits to the height spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float widthScale = 1;
		float heightScale = 1;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// An UNSPECIFIED spec carries no limit, so it never shrinks the cell.
		if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < baseWidth) {
			widthScale = (float) widthSize / (float) baseWidth;
		}

		int widthResult = (int) (baseWidth * widthScale);

		int measureWidth = resolveSize(widthResult, widthMeasureSpec);
		int measureHeight = resolveSize(
				(int) (baseHeight * (widthScale < heightScale ? widthScale
						: heightScale)), heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	public ZMainPageGridItem(Context context) {
		super(context);

		stateDrawable = getResources().getDrawable(R.drawable.bg_grid_main);

		// Fixed from the normal background; it is not recomputed when onTouchEvent swaps in the
		// pressed drawable.
		baseWidth = (int) (stateDrawable.getIntrinsicWidth() / 1.5);
		baseHeight = (int) (stateDrawable.getIntrinsicHeight() / 1.5);

	}

	/**
	 * Down and up/cancel redraw at once, while outside and move only change the drawable, which
	 * shows at the next redraw. Returning super's result keeps View's own click handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			stateDrawable = getResources().getDrawable(R.drawable.bg_grid_active);
			this.invalidate();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			stateDrawable = getResources().getDrawable(R.drawable.bg_grid_main);
			this.invalidate();
		} else if (action == MotionEvent.ACTION_OUTSIDE) {
			stateDrawable = getResources().getDrawable(R.drawable.bg_grid_main);
		} else if (action == MotionEvent.ACTION_MOVE) {
			stateDrawable = getResources().getDrawable(R.drawable.bg_grid_main);
		}

		return super.onTouchEvent(event);
	}

}
