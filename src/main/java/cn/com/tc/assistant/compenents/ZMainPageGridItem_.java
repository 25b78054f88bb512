/*
 * Draws one account cell of the main grid: a scaled background plus either a detail layout or a
 * compact icon and label. The detail layout (icon, left label, large coloured value, right label,
 * clipped progress bar and optional badge) is used when valueText is non-empty. Callers fill the
 * cell through setLeftIcon, setLabels, setValue and setActive, none of which redraw, so the caller
 * invalidates afterwards. onMeasure and onDraw both scale uniformly by the smaller of the width
 * and height ratios against a base size taken from bg_grid_main.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import cn.com.tc.assistant.R;

public class ZMainPageGridItem_ extends View {
	private Drawable stateDrawable;
	private Drawable fillDrawableActive;
	private Drawable fillDrawableInactive;
	private Drawable trackDrawable;
	private Drawable leftIcon;
	private Drawable badgeOne;
	private Drawable badgeTwo;
	private String valueText;
	private String leftText;
	private String rightText;
	/**
	 * Read as a percentage: the clip divides it by 100 against the fill's intrinsic width.
	 */
	private float progress;
	/**
	 * 0 reveals the fill from the left edge; any other value reveals it from the right.
	 */
	private int clipMode;
	private boolean active;
	/**
	 * -1 hides the badge, 0 shows badgeOne, and any other value shows badgeTwo.
	 */
	private int badgeType;
	/**
	 * This view's own display density, used for every dp offset when drawing.
	 */
	private float density;
	/**
	 * Margins and text sizes below are dp values, multiplied by density where they are drawn.
	 */
	private final int iconMarginX = 3;
	private final int iconMarginY = 7;
	private final int barMarginBottom = 8;
	private final int barWidth = 50;
	private final int leftTextSize = 16;
	private final int rightTextSize = 16;
	private final int valueTextSize = 18;
	private final int bigValueTextSize = 43;
	private final int labelTextSize = 16;
	private final int reservedSize = 85;
	private final int textOffset = 26;
	private final int activeColor = 0xff64b4c3;
	private final int inactiveColor = 0xffffadad;
	private int baseWidth;
	private int baseHeight;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float minScale = 1;
		int curWidth = this.getWidth();
		int curHeight = this.getHeight();
		// Each ratio only shrinks, and the smaller one is applied to both axes so the cell keeps
		// its aspect.
		if (curWidth < baseWidth) {
			minScale = (float) curWidth / baseWidth;
		}

		float minHeightScale = 1;
		if (curHeight < baseHeight)
			minHeightScale = (float) curHeight / baseHeight;

		float scale = Math.min(minScale, minHeightScale);
		canvas.save();
		canvas.scale(scale, scale, 0, 0);

		if (stateDrawable != null) {
			stateDrawable.setBounds(0, 0, baseWidth, baseHeight);
			stateDrawable.draw(canvas);
		}

		Paint paint = new Paint();
		// Inner save, restored after the fill so that the progress clip is dropped while the scale
		// from the first save still covers the text.
		canvas.save();
		// A null or empty valueText selects the compact layout in the else branch.
		if (valueText != null && !"".equals(valueText)) {
			// leftIcon must already be set before a non-empty value is drawn, because this branch
			// has no try around it.
			leftIcon.setBounds((int) (iconMarginX * density),
					(int) (iconMarginY * density),
					(int) (iconMarginX * density + leftIcon.getIntrinsicWidth()),
					(int) (iconMarginY * density + leftIcon
							.getIntrinsicHeight()));
			leftIcon.draw(canvas);

			// The track is centred horizontally with its bottom 6dp above baseHeight; the fill,
			// the clip and the right-aligned texts reuse these coordinates.
			trackDrawable.setBounds((baseWidth - trackDrawable
					.getIntrinsicWidth()) / 2, baseHeight
					- (int) (6 * density)
					- trackDrawable.getIntrinsicHeight(), (baseWidth - trackDrawable
					.getIntrinsicWidth()) / 2 + trackDrawable.getIntrinsicWidth(), baseHeight
					- (int) (6 * density));
			trackDrawable.draw(canvas);

			if (badgeType != -1) {
				Drawable badgeDrawable = badgeOne;
				if (badgeType != 0)
					badgeDrawable = badgeTwo;
				badgeDrawable.setBounds((int) (baseWidth
						- badgeDrawable.getIntrinsicWidth()), 0, baseWidth,
						badgeDrawable.getIntrinsicHeight());
				badgeDrawable.draw(canvas);
			}

			Drawable drawable = active ? fillDrawableActive
					: fillDrawableInactive;
			int fillWidth = drawable.getIntrinsicWidth();

			float drawMarginX = (baseWidth - trackDrawable.getIntrinsicWidth())/2;
			float drawMarginY = baseHeight - (int) (6 * density)
					- trackDrawable.getIntrinsicHeight();
			// Example with a 200-pixel fill and track at progress 30: mode 0 gives clipWidth 60
			// and shows 0 to 60 from the left, while other modes give 140 and show 140 to 200.
			// Progress 0 in the right-hand mode gives 0, so the whole track stays visible.
			float clipWidth = (float) 0;
			if (clipMode == 0)
				clipWidth = progress * drawable.getIntrinsicWidth() / 100;
			else {
				if (progress == (float) 0)
					clipWidth = (float) 0;
				else
					clipWidth = (100 - progress) * drawable.getIntrinsicWidth() / 100;
			}
			float clipWidth2 = (float) trackDrawable.getIntrinsicWidth();
			float clipHeight = baseHeight - (int) (6 * density);
			float clipY1 = drawMarginY;

			if (clipMode != 0) {
				canvas.clipRect(drawMarginX + clipWidth, clipY1,
						drawMarginX + clipWidth2, clipHeight);
			} else {
				canvas.clipRect(drawMarginX, clipY1, drawMarginX + clipWidth,
						clipHeight);
			}

			drawable.setBounds((int) (drawMarginX), (int) (drawMarginY),
					(int) (drawMarginX + fillWidth), (int) (baseHeight
							- (int) (6 * density)));
			drawable.draw(canvas);
			canvas.restore();
			paint.setTextSize(leftTextSize * density);
			paint.setAntiAlias(true);
			paint.setColor(getResources().getColor(R.color.black));
			canvas.drawText(leftText, iconMarginX * density
					+ leftIcon.getIntrinsicWidth() + iconMarginX, iconMarginY
					* density + leftIcon.getIntrinsicHeight() / 2 + 5 * density,
					paint);
			paint.setTextSize(rightTextSize * density);
			// The right label ends at the track's right edge, 7dp above the track.
			canvas.drawText(
					rightText,
					(baseWidth - trackDrawable.getIntrinsicWidth()) / 2
							+ trackDrawable.getIntrinsicWidth()
							- paint.measureText(rightText), baseHeight
							- (int) (6 * density)
							- trackDrawable.getIntrinsicHeight() - 7 * density,
					paint);
			Paint valuePaint = new Paint();
			valuePaint.setTextSize(bigValueTextSize * density);
			valuePaint.setAntiAlias(true);
			valuePaint.setFakeBoldText(true);
			valuePaint.setColor(active ? activeColor : inactiveColor);
			// The value ends where the right label begins, on the same baseline; it is offset by
			// the right label's width measured with paint at rightTextSize.
			canvas.drawText(
					valueText,
					(baseWidth - trackDrawable.getIntrinsicWidth()) / 2
							+ trackDrawable.getIntrinsicWidth()
							- paint.measureText(rightText)
							- valuePaint.measureText(valueText), baseHeight
							- (int) (6 * density)
							- trackDrawable.getIntrinsicHeight() - 7 * density,
					valuePaint);
		} else {
			// Compact layout: an exception here, such as a null leftIcon, is caught and leaves
			// only the background drawn.
			try {

				Drawable drawable = leftIcon;
				drawable.setBounds((int) (textOffset * density),
						(baseHeight - drawable.getIntrinsicHeight()) / 2,
						(int) (textOffset * density + drawable
								.getIntrinsicWidth()),
						(baseHeight - drawable.getIntrinsicHeight()) / 2
								+ drawable.getIntrinsicHeight());
				drawable.draw(canvas);
				canvas.restore();
				paint.setTextSize(labelTextSize * density);
				paint.setAntiAlias(true);
				paint.setColor(getResources().getColor(R.color.selected_blue));
				
				// Labels shorter than three characters get three leading spaces, and
				// three-character labels get one. Because the padded text is stored back, the
				// label stops growing once it is longer than three characters.
				if(leftText.length() < "套餐大".length()){
					leftText = "   "+leftText;
				}else if(leftText.length() == "套餐大".length()){
					leftText = " "+leftText;
				}
				
				Paint.FontMetricsInt fm = paint.getFontMetricsInt();
				int ascent = fm.ascent - fm.top;
				// Baseline for the label, vertically centred in the item
				ascent = Math.abs(fm.ascent) - ascent;
				// Since + binds tighter than >>, y is (ascent + baseHeight) / 2. With top -40,
				// ascent -35 and baseHeight 120, ascent becomes 30 and y is 75.
				canvas.drawText(leftText, textOffset * density
						+ leftIcon.getIntrinsicWidth(), ascent
						+ baseHeight >> 1, paint);
			} catch (Exception e) {

			}

		}
	}

	/**
	 * With a 200x120 base, at most 150 wide and exactly 100 high, the scale is 0.75 and the
	 * request is 150x90; resolveSize then returns 150x100, because the exact height wins.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float scale = 1, widthScale = 1, heightScale = 1;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < baseWidth) {
			widthScale = (float) widthSize / (float) baseWidth;
		}

		// RelativeLayout's legacy specs (old targetSdk) offer a wrap-content cell AT_MOST 0 in
		// its first pass; that is no limit, else the cell scales to nothing.
		if (heightMode != MeasureSpec.UNSPECIFIED && heightSize > 0 && heightSize < baseHeight) {
			heightScale = (float) heightSize / (float) baseHeight;
		}

		scale = Math.min(widthScale, heightScale);
		int widthResult = (int) (baseWidth * scale);

		int heightResult = (int) (baseHeight * scale);

		int measureWidth = resolveSize(widthResult, widthMeasureSpec);
		int measureHeight = resolveSize(heightResult, heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	public ZMainPageGridItem_(Context context) {
		super(context);
		density = context.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		leftText = "";
		rightText = "";
		valueText = "";
		// Defaults: active colours, right-hand clipping and badgeOne; leftIcon stays null until
		// setLeftIcon supplies one.
		active = true;
		clipMode = 1;
		badgeType = 0;
		stateDrawable = getResources().getDrawable(R.drawable.bg_grid_main);
		// The base size is two thirds of the normal background's intrinsic size and is not
		// recomputed when the pressed drawable is swapped in.
		baseWidth = (int) (stateDrawable.getIntrinsicWidth() / 1.5);
		baseHeight = (int) (stateDrawable.getIntrinsicHeight() / 1.5);
		fillDrawableActive = getResources().getDrawable(
				R.drawable.bg_balance_active);
		fillDrawableInactive = getResources().getDrawable(
				R.drawable.bg_balance_inactive);

		trackDrawable = getResources().getDrawable(R.drawable.bg_track);
		badgeOne = getResources().getDrawable(R.drawable.icon_low);
		badgeTwo = getResources().getDrawable(R.drawable.icon_low_info);
	}

	/**
	 * A null drawable is ignored, keeping the previous icon.
	 */
	public final void setLeftIcon(Drawable drawable) {
		if (drawable != null) {
			leftIcon = drawable;
		}
	}

	/**
	 * Only stores the values; the cell shows them after an invalidate, which ZMainPageGrid issues
	 * after each fill.
	 */
	public final void setValue(String text, float percentage, int clipMode,int badgeType) {
		valueText = text;
		progress = percentage;
		this.clipMode = clipMode;
		this.badgeType = badgeType;
	}

	public final void setLabels(String leftText, String rightText) {
		this.leftText = leftText;
		this.rightText = rightText;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Down and up/cancel redraw at once, while outside and move change the drawable without a
	 * redraw.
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
