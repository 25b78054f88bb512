/*
 * Holds the settings for drawing a chart: title, text size, tick counts, axis show and auto modes,
 * label texts and alignments, and axis ranges kept per series. Each series index owns a slot in
 * the minX, maxX, minY and maxY arrays and an entry in seriesExtremes and seriesXLabels, all set
 * up by initSeries. A minimum counts as unset while it holds the largest double, and a maximum
 * while it holds its negative. The setters copy a value into seriesExtremes only while its bound
 * is unset, so that map keeps the first value set for each bound.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChartData
extends ChartConfig
{
	/**
	 * Per-series label alignment, indexed by series; setXLabelAlign writes only series 0.
	 */
	private Paint.Align[] xLabelAligns;
	private Paint.Align[] yLabelAligns;
	private String title = "";
	private double[] maxX;
	private double[] maxY;
	private double spacing2;
	private int rotation;
	private double[] minX;
	private double[] minY;
	private float textSize = 12f;
	/**
	 * Per-series labels; setLabel writes only series 0.
	 */
	private String[] labels;
	private int xTickCount = 5;
	private int yTickCount = 5;
	private Orientation orientation = Orientation.HORIZONTAL;
	/**
	 * Maps an x position, boxed as Double, to its label text.
	 */
	private Map xLabels = new HashMap();
	/**
	 * Maps a series index to that series' own position-to-label map; getSeriesXLabel and
	 * getSeriesXLabelKeys throw NullPointerException for an index with no map.
	 */
	private Map seriesXLabels = new LinkedHashMap();
	private boolean xShown = true;
	private boolean xAuto = true;
	private boolean yShown = true;
	private boolean yAuto = true;
	private double xValues[];
	private double yValues[];
	private float xOffset;
	private float yOffset;
	/**
	 * Maps a series index to a four-slot array {minX, maxX, minY, maxY} holding the first value
	 * set for each bound.
	 */
	private Map seriesExtremes;
	private float lineWidth2 = 3.0f;
	/**
	 * Light grey with alpha 75 of 255, so mostly transparent.
	 */
	private int gridColor2 = Color.argb(75, 200, 200, 200);
	private Paint.Align defaultAlign = Paint.Align.CENTER;
	private int seriesCount = 1;
	private int marginsColor;
	
	public ChartData()
	{
		this(1);
	}

	private ChartData(int count)
	{
		spacing2 = 0.0;
		rotation = 0;
		seriesExtremes = new LinkedHashMap();
		// Only series 0 is created, so the per-series methods accept index 0 alone.
		initSeries(1);
	}

	private void initSeries(int count)
	{
		labels = new String[count];
		xLabelAligns = new Paint.Align[count];
		yLabelAligns = new Paint.Align[count];
		minX = new double[count];
		maxX = new double[count];
		minY = new double[count];
		maxY = new double[count];
		for(int i = 0; i < count; i++)
		{
			// Each minimum starts at the largest double and each maximum at its negative; the has*
			// methods treat these values as unset.
			minX[i] = 1.7976931348623157E+308D;
			maxX[i] = -1.7976931348623157E+308D;
			minY[i] = 1.7976931348623157E+308D;
			maxY[i] = -1.7976931348623157E+308D;
			// The array copies the sentinels at this point; later changes to minX and the others
			// reach it only through the setters.
			double extremes[] = {
				minX[i], maxX[i], minY[i], maxY[i]
			};
			seriesExtremes.put(Integer.valueOf(i), extremes);
			labels[i] = "";
			seriesXLabels.put(Integer.valueOf(i), new HashMap());
			xLabelAligns[i] = Paint.Align.CENTER;
			yLabelAligns[i] = Paint.Align.LEFT;
		}
	}
	
	public final Orientation getOrientation() {
		return orientation;
	}

	public final String getTitle2() {
		return title;
	}

	public final float getTextSize() {
		return textSize;
	}

	public final int getXTickCount() {
		return xTickCount;
	}

	public final Double[] getXLabelKeys() {
		// Keys come back in HashMap order, not sorted by position.
		return (Double[])xLabels.keySet().toArray(new Double[0]);
	}

	public final int getYTickCount() {
		return yTickCount;
	}

	public final boolean isXShown() {
		return xShown;
	}

	public final boolean isXAuto() {
		return xAuto;
	}

	public final boolean isYShown() {
		return yShown;
	}

	public final boolean isYAuto() {
		return yAuto;
	}

	public final double getSpacing() {
		return spacing2;
	}

	public final int getRotation() {
		return rotation;
	}

	public final int getGridColor2() {
		return gridColor2;
	}

	public final double[] getXValues() {
		return xValues;
	}

	public final double[] getYValues() {
		return yValues;
	}

	public final float getXOffset() {
		return xOffset;
	}

	public final float getYOffset() {
		return yOffset;
	}

	public final Paint.Align getDefaultAlign() {
		return defaultAlign;
	}

	public final int getSeriesCount2() {
		return seriesCount;
	}

	public final int getMarginsColor() {
		return marginsColor;
	}

	public final void setMarginsColor(int color) {
		marginsColor = color;
	}

	public final String getXLabel(Double key) {
		// Null when no label is set for that position.
		return (String)xLabels.get(key);
	}

	public final String getSeriesXLabel(Double key, int seriesIndex) {
		return (String)((Map)seriesXLabels.get(Integer.valueOf(seriesIndex))).get(key);
	}

	public final void setMinX(double min) {
		setMinX(min, 0);
	}

	/**
	 * Example: setMinX(5, 0) then setMinX(3, 0) leaves seriesExtremes slot 0 at 5 while getMinX(0)
	 * returns 3.
	 */
	public final void setMinX(double min, int seriesIndex) {
		if(!hasMinX(seriesIndex))
			((double [])seriesExtremes.get(Integer.valueOf(seriesIndex)))[0] = min;
		minX[seriesIndex] = min;
	}

	public final void setXLabel(double key, String value) {
		xLabels.put(Double.valueOf(key), value);
	}

	public final void setDefaultAlign(Paint.Align align) {
		defaultAlign = align;
	}

	public final void setXAxisMode(boolean shown, boolean auto) {
		xShown = shown;
		xAuto = auto;
	}

	public final void setXValues(double values[]) {
		xValues = values;
	}

	/**
	 * Reads extremes in the order minX, maxX, minY, maxY, so the array needs at least four
	 * entries.
	 */
	public final void setExtremes(double extremes[], int seriesIndex) {
		setMinX(extremes[0], seriesIndex);
		setMaxX(extremes[1], seriesIndex);
		setMinY(extremes[2], seriesIndex);
		setMaxY(extremes[3], seriesIndex);
	}

	public final void setMaxX(double max) {
		setMaxX(max, 0);
	}

	public final void setMaxX(double max, int seriesIndex) {
		if(!hasMaxX(seriesIndex))
			((double [])seriesExtremes.get(Integer.valueOf(seriesIndex)))[1] = max;
		maxX[seriesIndex] = max;
	}

	public final void setXLabelAlign(Paint.Align align) {
		xLabelAligns[0] = align;
	}

	public final void setTitle2(String title1) {
		title = title1;
	}

	public final void setYAxisMode(boolean shown, boolean auto) {
		yShown = shown;
		yAuto = auto;
	}

	public final void setMinY(double min) {
		setMinY(min, 0);
	}

	public final void setMinY(double min, int seriesIndex) {
		if(!hasMinY(seriesIndex))
			((double [])seriesExtremes.get(Integer.valueOf(seriesIndex)))[2] = min;
		minY[seriesIndex] = min;
	}

	public final void setLabel(String label) {
		labels[0] = label;
	}

	public final void setMaxY(double max) {
		setMaxY(max, 0);
	}

	public final void setMaxY(double max, int seriesIndex) {
		if(!hasMaxY(seriesIndex))
			((double [])seriesExtremes.get(Integer.valueOf(seriesIndex)))[3] = max;
		maxY[seriesIndex] = max;
	}
	
	public final String getLabel(int seriesIndex) {
		return labels[seriesIndex];
	}

	public final void resetSpacing(double newSpacing) {
		spacing2 = newSpacing;
	}

	public final double getMinX(int seriesIndex) {
		return minX[seriesIndex];
	}

	public final void setTextSize(float newTextSize) {
		textSize = newTextSize;
	}

	public final boolean hasMinX(int seriesIndex) {
		// A minimum set to exactly Double.MAX_VALUE reads as unset here.
		return minX[seriesIndex] != 1.7976931348623157E+308D;
	}

	public final double getMaxX(int seriesIndex) {
		return maxX[seriesIndex];
	}

	public final boolean hasMaxX(int seriesIndex) {
		return maxX[seriesIndex] != -1.7976931348623157E+308D;
	}

	public final double getMinY(int seriesIndex) {
		return minY[seriesIndex];
	}

	public final boolean hasMinY(int seriesIndex) {
		return minY[seriesIndex] != 1.7976931348623157E+308D;
	}

	public final double getMaxY(int seriesIndex) {
		return maxY[seriesIndex];
	}

	public final boolean hasMaxY(int seriesIndex) {
		return maxY[seriesIndex] != -1.7976931348623157E+308D;
	}

	public final void resetXTicks(int newXTickCount) {
		xTickCount = newXTickCount;
	}

	public final Double[] getSeriesXLabelKeys(int seriesIndex) {
		return (Double[])((Map)seriesXLabels.get(Integer.valueOf(seriesIndex))).keySet().toArray(new Double[0]);
	}

	public final void resetYTicks(int newYTickCount) {
		yTickCount = newYTickCount;
	}

	public final void setRotation(int newRotation) {
		rotation = newRotation;
	}

	public final boolean hasSeries(int seriesIndex) {
		return seriesExtremes.get(Integer.valueOf(seriesIndex)) != null;
	}

	public final double[] getSeriesExtremes(int seriesIndex) {
		// Returns the stored array itself, so writes to it change the series' extremes.
		return (double [])seriesExtremes.get(Integer.valueOf(seriesIndex));
	}

	public final Paint.Align getXLabelAlign(int seriesIndex) {
		return xLabelAligns[seriesIndex];
	}

	public final Paint.Align getYLabelAlign(int seriesIndex) {
		return yLabelAligns[seriesIndex];
	}

	@Override
	public final boolean isInteractive()
	{
		// True when the Y axis is shown or set to auto.
		return yShown || yAuto;
	}
	
	@Override
	public final boolean isShowValues()
	{
		// True when the X axis is shown or set to auto.
		return xShown || xAuto;
	}
}
