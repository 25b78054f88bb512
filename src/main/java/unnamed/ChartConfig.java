/*
 * Holds the display settings for a chart: title, font, legend, grid, axes, label sizes, padding,
 * scale, line style and a list of series styles. The constructor sets defaults for most fields,
 * while visible, enabled and width keep the Java defaults false, false and 0. Most accessors read
 * or write one field directly with no checks. Series are kept in a raw list that only addSeries
 * adds to, which is why getSeries can cast each element to SeriesStyle.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartConfig implements Serializable {
	private String title;// 标题
	private float titleSize;// 标题字体大小
	private boolean visible;
	/**
	 * Holds the string form of the static serif typeface, set by the constructor; the Typeface
	 * object itself is not kept per instance.
	 */
	private String fontName;// 字体名称
	private boolean animated;// 是否显示动画
	private int legendPosition;
	private boolean showLegend;
	private int gridColor;// 网格颜色
	private boolean showGrid;// 是否显示网格
	private int axisColor;// 坐标轴颜色
	private float axisTextSize;// 坐标轴字体大小
	private boolean showAxis;// 是否显示坐标轴
	private float labelTextSize;// 标签字体大小
	private boolean zoomable;// 是否可缩放
	private boolean scrollable;// 是否可滚动
	private boolean enabled;
	private int width;
	/**
	 * Raw list of SeriesStyle entries; addSeries is its only writer, and getSeries and
	 * getSeriesCount read it.
	 */
	private List series;// 图表线
	private boolean smooth;// 是否平滑
	private int labelRotation;// 标签旋转角度
	/**
	 * Four padding values, default {20, 30, 10, 20}; the array is stored and returned by
	 * reference, so a caller that changes it changes this config.
	 */
	private int[] padding;// 填充值
	private float scale;
	/**
	 * Copy of scale taken in the constructor (1), so later setScale calls leave it unchanged.
	 */
	private float baseScale;
	private boolean showValues;
	private boolean interactive;
	private boolean highlighted;
	private float lineWidth;
	private boolean dashed;
	private boolean drawing;
	private int spacing;
	private float offset;

	public final int getLabelRotation() {
		return labelRotation;
	}

	public final int[] getPadding() {
		return padding;
	}

	public final boolean isVisible() {
		return visible;
	}

	/**
	 * Throws IndexOutOfBoundsException when index is outside 0 to getSeriesCount() - 1.
	 */
	public final SeriesStyle getSeries(int index) {
		return (SeriesStyle) series.get(index);
	}

	public final String getTitle() {
		return title;
	}

	public final void resetTitleSize(float titleSize) {
		this.titleSize = 20;
	}

	public final void addSeries(SeriesStyle style) {
		series.add(style);

	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void enableZoom(boolean zoom) {
		zoomable = zoom;
	}

	public final void setPadding(int[] padding) {
		this.padding = padding;

	}

	public final float getTitleSize() {
		return titleSize;
	}

	public final void setShowAxis(boolean showAxis) {
		this.showAxis = showAxis;

	}

	public final void setAxisTextSize(float axisTextSize) {
		this.axisTextSize = axisTextSize;
	}

	public final void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public final void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}

	public final int getSeriesCount() {
		return series.size();
	}

	public final void enableAnimation(boolean animaied) {
		animated = animaied;

	}

	public final void resetLabelTextSize(float labelTextSize) {
		this.labelTextSize = 15;

	}

	public final void setAxisColor(int axisColor) {
		this.axisColor = axisColor;
	}

	public final int getWidth() {
		return width;
	}

	public final void setScale(float scale) {
		this.scale = scale;

	}

	public final void setDefaultLabelRotation(int defaultLabelRotation) {
		this.labelRotation = 40;
	}

	public final void resetLineWidth(float lineWidth) {
		this.lineWidth = 1.1f;

	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getGridColor() {
		return gridColor;
	}

	public final int getAxisColor() {
		return axisColor;
	}

	public final float getAxisTextSize() {
		return axisTextSize;
	}

	public final boolean isShowLegend() {
		return showLegend;
	}

	public final boolean isShowGrid() {
		return showGrid;
	}

	public final boolean isZoomable() {
		return zoomable;
	}

	public final boolean isScrollable() {
		return scrollable;
	}

	public final boolean isShowAxis() {
		return showAxis;
	}

	public final boolean isAnimated() {
		return animated;
	}

	public final String getFontName() {
		return fontName;
	}

	public final int getLegendPosition() {
		return legendPosition;
	}

	public final float getLabelTextSize() {
		return labelTextSize;
	}

	public ChartConfig() {
		this.title = "";
		this.titleSize = 15;
		// Reads the static typeface, which class initialization sets before any constructor runs
		// even though it is declared at the end of the class.
		this.fontName = defaultTypeface.toString();
		this.legendPosition = 0;
		this.showLegend = true;
		this.gridColor = Color.LTGRAY;
		this.showGrid = true;
		this.axisColor = Color.LTGRAY;
		this.axisTextSize = 10;
		this.showAxis = true;
		this.labelTextSize = 12;
		this.animated = false;
		this.zoomable = false;
		this.scrollable = false;
		this.series = new ArrayList();
		this.smooth = true;
		this.labelRotation = 0;
		this.padding = new int[] { 20, 30, 10, 20 };
		this.scale = 1;
		this.baseScale = this.scale;
		this.showValues = true;
		this.interactive = true;
		this.highlighted = false;
		this.lineWidth = 1.5f;
		this.dashed = false;
		this.drawing = false;
		this.spacing = 15;
		this.offset = 0;
	}

	public final boolean isSmooth() {
		return smooth;
	}

	public final float getScale() {
		return scale;
	}

	public final float getBaseScale() {
		return baseScale;
	}

	public boolean isInteractive() {
		return interactive;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	public final boolean isDashed() {
		return dashed;
	}

	public final float getLineWidth() {
		return lineWidth;
	}

	public boolean isShowValues() {
		return showValues;
	}

	public final boolean isDrawing() {
		return drawing;
	}

	/**
	 * Static and shared by all instances, so it is not part of the serialized state; only fontName
	 * carries its string form.
	 */
	private static final Typeface defaultTypeface = Typeface.create(
			Typeface.SERIF, Typeface.NORMAL);
}
