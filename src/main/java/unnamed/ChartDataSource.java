package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Base of the XY charts (BarChartRenderer). drawItem works out the axis ranges, lays out the plot
 * area, and draws the margins, grid, y ticks, x labels, axes and legend; each series is handed to
 * the subclass as screen points, x and y alternating.
 * ChartData roles: getAxisTextSize is the size of the axis labels, getGridColor their colour,
 * getGridColor2 the grid colour, getXLabelAlign(scale) the y labels' alignment, getDefaultAlign the
 * x labels' alignment, getLabelRotation the legend height, isShowAxis the legend switch and
 * isAnimated "fit the legend" (as ChartItem.drawLabels reads them).
 */
public abstract class ChartDataSource extends ChartItem {

	protected ItemList dataSets;
	protected ChartData chartData;

	// Plot area of the last draw, in screen pixels.
	private float left;
	private float top;
	private float right;
	private float bottom;

	protected ChartDataSource() {
	}

	public ChartDataSource(ItemList dataSets, ChartData chartData) {
		this.dataSets = dataSets;
		this.chartData = chartData;
	}

	public abstract int getChartType();

	/**
	 * Draws one series; points holds screen x, y pairs and bottom is the plot's bottom edge.
	 */
	public abstract void drawDataSet(Canvas canvas, Paint paint, float[] points, SeriesStyle style, float bottom, int index);

	protected abstract void drawValues(Canvas canvas, DataSeries2 series, SeriesStyle style, Paint paint, float[] points, int index);

	public abstract void drawLegendForm(Canvas canvas, SeriesStyle style, float x, float y, Paint paint);

	// The two hooks below are overridden by BarChartRenderer but read by nothing yet (no touch
	// handling is wired).
	protected abstract RectF[] getBarBounds(float[] points, float bottom, int index);

	protected abstract boolean isShadowEnabled();

	public final ItemList getDataset() {
		return dataSets;
	}

	public final void drawValue(Canvas canvas, SeriesStyle style, float x, float y, Paint paint) {
		drawLegendForm(canvas, style, x, y, paint);
	}

	/**
	 * The legend symbol is 12 pixels wide.
	 */
	public final int getItemHeight() {
		return 12;
	}

	/**
	 * minX, maxX, minY, maxY of a scale: each end set on the chart data, else the end of the data
	 * of the series on that scale. An empty y range is widened by 1.
	 */
	public final double[] getAxisValues(int scale) {
		ChartData d = chartData;
		double[] range = { d.getMinX(scale), d.getMaxX(scale), d.getMinY(scale), d.getMaxY(scale) };
		for (int i = 0; i < dataSets.size(); i++) {
			DataSeries2 s = dataSets.get(i);
			if (s.getIndex() == scale && s.size() > 0) {
				// Unset ends hold +/-Double.MAX_VALUE, so min/max takes the data's end.
				if (!d.hasMinX(scale)) range[0] = Math.min(range[0], s.getMinX());
				if (!d.hasMaxX(scale)) range[1] = Math.max(range[1], s.getMaxX());
				if (!d.hasMinY(scale)) range[2] = Math.min(range[2], s.getMinY());
				if (!d.hasMaxY(scale)) range[3] = Math.max(range[3], s.getMaxY());
			}
		}
		if (range[3] == range[2]) {
			range[3] = range[2] + 1;
		}
		return range;
	}

	/**
	 * Data {x, y} to screen {x, y} in the last drawn plot area.
	 */
	public final double[] toScreenPoint(double[] value, int scale) {
		double[] r = getAxisValues(scale);
		return new double[] { left + (value[0] - r[0]) * (right - left) / (r[1] - r[0]),
				bottom - (value[1] - r[2]) * (bottom - top) / (r[3] - r[2]) };
	}

	/**
	 * Screen x, y to data {x, y}; the inverse of toScreenPoint.
	 */
	public final double[] getScaledValues(float x, float y, int scale) {
		double[] r = getAxisValues(scale);
		return new double[] { r[0] + (x - left) * (r[1] - r[0]) / (right - left),
				r[2] + (bottom - y) * (r[3] - r[2]) / (bottom - top) };
	}

	/**
	 * Whole numbers without a fraction ("12"), others as they are ("1.5").
	 */
	protected final String getLabel(double value) {
		return value == Math.rint(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
	}

	protected final void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
		canvas.save();
		canvas.rotate(angle, x, y);
		canvas.drawText(text, x, y, paint);
		canvas.restore();
	}

	public void drawItem(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		ChartData d = chartData;
		int[] margins = d.getPadding(); // top, left, bottom, right
		double[] range = getAxisValues(0);
		String[] titles = new String[dataSets.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = dataSets.get(i).getName();
		}
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		int legend = 0;
		if (d.isShowAxis()) {
			legend = d.getLabelRotation();
			if (d.isAnimated()) {
				legend = drawLabels(canvas, d, titles, x + margins[1], x + width - margins[3], y, width, height, legend, paint, true);
			}
		}
		// Room for the y labels left of the axis and one line of x labels under it.
		float textSize = d.getAxisTextSize();
		paint.setTextSize(textSize);
		List yTicks = AxisScaleUtil.computeAxisTicks(range[2], range[3], d.getYTickCount());
		float labelWidth = 0;
		for (Object tick : yTicks) {
			labelWidth = Math.max(labelWidth, paint.measureText(getLabel(((Double) tick).doubleValue())));
		}
		left = x + Math.max(margins[1], labelWidth + 6);
		top = y + margins[0] + textSize;
		right = x + width - margins[3];
		bottom = y + height - margins[2] - legend - textSize * 1.5f;

		fillRect(d, canvas, x, y, width, height, paint, true, d.getMarginsColor());
		fillRect(d, canvas, (int) left, (int) top, (int) (right - left), (int) (bottom - top), paint, false, 0);

		// Grid lines and labels of the y ticks.
		Paint.Align yAlign = d.getXLabelAlign(0);
		paint.setTextAlign(yAlign);
		float labelX = left - 3 - (yAlign == Paint.Align.RIGHT ? 0 : yAlign == Paint.Align.LEFT ? labelWidth : labelWidth / 2);
		for (Object tick : yTicks) {
			double v = ((Double) tick).doubleValue();
			float ty = (float) toScreenPoint(new double[] { range[0], v }, 0)[1];
			drawGridLine(canvas, left, ty, right, ty, paint);
			paint.setColor(d.getGridColor());
			drawText(canvas, getLabel(v), labelX, ty + textSize / 3, paint, 0);
		}
		// x labels: numeric ticks when asked for, then the text labels inside the range.
		paint.setTextAlign(d.getDefaultAlign());
		if (d.getXTickCount() > 0) {
			for (Object tick : AxisScaleUtil.computeAxisTicks(range[0], range[1], d.getXTickCount())) {
				drawXLabel(canvas, ((Double) tick).doubleValue(), getLabel(((Double) tick).doubleValue()), range, paint);
			}
		}
		for (Double key : d.getXLabelKeys()) {
			if (key.doubleValue() >= range[0] && key.doubleValue() <= range[1]) {
				drawXLabel(canvas, key.doubleValue(), d.getXLabel(key), range, paint);
			}
		}
		paint.setColor(d.getAxisColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int i = 0; i < dataSets.size(); i++) {
			DataSeries2 series = dataSets.get(i);
			SeriesStyle style = d.getSeries(i);
			float[] points = new float[series.size() * 2];
			for (int j = 0; j < series.size(); j++) {
				double[] p = toScreenPoint(new double[] { series.getX(j), series.getY(j) }, series.getIndex());
				points[2 * j] = (float) p[0];
				points[2 * j + 1] = (float) p[1];
			}
			if (points.length == 0) {
				continue;
			}
			drawDataSet(canvas, paint, points, style, bottom, i);
			if (style.isVisible()) {
				paint.setTextSize(style.getTextSize());
				paint.setTextAlign(style.getTextAlign());
				drawValues(canvas, series, style, paint, points, i);
			}
		}
		canvas.restore();

		if (d.isShowAxis()) {
			drawLabels(canvas, d, titles, x + margins[1], x + width - margins[3], y, width, height, legend, paint, false);
		}
	}

	private void drawXLabel(Canvas canvas, double value, String label, double[] range, Paint paint) {
		float sx = (float) toScreenPoint(new double[] { value, range[2] }, 0)[0];
		drawGridLine(canvas, sx, top, sx, bottom, paint);
		paint.setColor(chartData.getGridColor());
		drawText(canvas, label, sx, bottom + chartData.getAxisTextSize() * 1.2f, paint, 0);
	}

	private void drawGridLine(Canvas canvas, float x0, float y0, float x1, float y1, Paint paint) {
		if (chartData.isShowGrid()) {
			paint.setColor(chartData.getGridColor2());
			canvas.drawLine(x0, y0, x1, y1, paint);
		}
	}
}
