/*
 * Drawing settings for one series, with defaults of blue, text size 10, centered text and 5 px
 * padding. Only color, text size and visibility have setters here; the other fields keep Java
 * defaults of false, null or zero.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.text.NumberFormat;

public class SeriesStyle implements Serializable {
	// 各序列颜色
	private int color = Color.BLUE;
	private float textSize = 10;
	private Paint.Align textAlign = Paint.Align.CENTER;
	private float padding = 5;

	/**
	 * isVisible returns false until setVisible(true) is called.
	 */
	private boolean visible;

	private NumberFormat formatter;

	private boolean highlighted = false;
	private double minValue;

	private int segments;

	private double maxValue;
	private int precision;

	public final int getColor() {
		return color;
	}

	public final void setDefaultTextSize(float f) {
		textSize = f;
	}

	public final void setColor(int c) {
		this.color = c;
	}

	public final void setVisible(boolean flag) {
		visible = flag;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final float getTextSize() {
		return textSize;
	}

	public final Paint.Align getTextAlign() {
		return textAlign;
	}

	public final float getPadding() {
		return padding;
	}

	public final NumberFormat getFormatter() {
		return formatter;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	public final double getMinValue() {
		return minValue;
	}

	public final int getSegments() {
		return segments;
	}

	public final double getMaxValue() {
		return maxValue;
	}

	public final int getPrecision() {
		return precision;
	}

}
