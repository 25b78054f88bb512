package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar drawn from a background image, with the progress image clipped to the current
 * percentage and a centred label.
 */
public class ZNetProgress extends View {

	private Context context;

	private Paint paint;

	private Drawable backgroundDrawable;

	private Drawable progressDrawable;	//进度条

	private int progressWidth;

	private int barHeight;

	private int barWidth;

	private String label;

	private float density;

	private final int fixedValue = 15;	//字体大小

	/**
	 * Instantiates a new net progress.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public ZNetProgress(Context context, AttributeSet attrs) {
		// The attribute constructors leave the drawables and paint unset. Only the (Context,
		// String, float) constructor prepares the view for drawing.
		super(context, attrs);
	}

	/**
	 * Instantiates a new net progress.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public ZNetProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}
	
	/**
	 * Instantiates a new net progress.
	 *
	 * @param context the context
	 * @param label the label
	 * @param percent the percent
	 */
	public ZNetProgress(Context context,String label, float percent) {
		// The initial width is taken from the percent argument until setProgress is
		// called.
		super(context);
		this.context = context;
		this.label = label;
		this.backgroundDrawable = context.getResources().getDrawable(R.drawable.net_progress_track);
		this.progressDrawable = context.getResources().getDrawable(R.drawable.net_progress_fill);
		this.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		this.paint = new Paint();
	
		this.barWidth = this.backgroundDrawable.getIntrinsicWidth();
		this.barHeight = this.backgroundDrawable.getIntrinsicHeight();
	
		this.progressWidth = (int) (barWidth * percent / 100);
	}
	
	/**
	 * Sets the progress drawable.
	 *
	 * @param resId the new progress drawable
	 */
	public final void setProgressDrawable(int resId){
		// Requires the constructor that stores the context; the attribute constructors leave it
		// null.
		this.progressDrawable = context.getResources().getDrawable(resId);
		invalidate();	//view重绘
	}
	
	/**
	 * Sets the label.
	 *
	 * @param txt the new label
	 */
	public final void setLabel(String txt){
		// No invalidate here, so the new label shows only on the next redraw.
		this.label = txt;
	}
	
	/**
	 * Sets the progress.
	 *
	 * @param p the new progress
	 */
	public final void setProgress(int p) {
		// Clamped to 0..100. For example, with barWidth 200 and p 37 the width is 200 * 37 / 100 =
		// 74. Multiplying before dividing keeps integer precision.
		if (p >= 100) {
			p = 100;
		}
		if (p > 0) {
			this.progressWidth = (barWidth * p / 100);
		} else {
			this.progressWidth = 0;
		}
		invalidate();	//view重绘
	}

	@Override
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float scale = 1.0F;
		int parentWidth = getWidth();
		if (parentWidth < barWidth) {
			scale = (float) parentWidth / barWidth;
		}
		canvas.save();
		scale = Math.min(scale, scale);
		canvas.scale(scale, scale, 0.0F, 0.0F);
		backgroundDrawable.setBounds(0, 0, barWidth, barHeight);	//正常状态图片
		backgroundDrawable.draw(canvas);

		canvas.save();
		// The progress image is laid out at full bar size and only clipped, so it is cut off
		// rather than stretched.
		canvas.clipRect(0, 0, progressWidth, barHeight);
		progressDrawable.setBounds(0, 0, barWidth, barHeight);	//进度条图片
		progressDrawable.draw(canvas);
		
		canvas.restore();

		paint.setTextSize(fixedValue * density);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor((getResources().getColor(R.color.bottom_bar_text)));
		// Requires a non-null label. The offsets are in dp and are scaled along with the bar.
		canvas.drawText(this.label, (int) (130 * density), (int) (14 * density), paint);
	}

	@Override
	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);	//获取模式
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);	//获取大小

		float scale = 1.0F;
		// Mode 0 is UNSPECIFIED. Any other mode with less room than the bar scales the width and
		// the height by the same factor.
		if ((widthMode != 0) && (widthSize < barWidth)) {
			scale = (float) widthSize / barWidth;
		}

		// 该函数最有两个参数，一个为宽度，一个为高度
		setMeasuredDimension(resolveSize((int) (scale * barWidth), widthMeasureSpec),resolveSize((int) (scale * barHeight), heightMeasureSpec));

	}

}
