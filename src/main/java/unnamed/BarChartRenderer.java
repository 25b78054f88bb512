/*
 * Draws bar charts on an Android Canvas from screen points given as alternating x,y floats, either
 * side by side per series or stacked on one slot. computeBarWidth supplies the half-width that
 * drawDataSet, drawValues and getBarBounds all share, so drawn bars, value labels and bar
 * rectangles line up. drawGradientBar fills a bar either with one solid color or, for highlighted
 * series styles, with solid caps and a gradient band between the style's min and max values.
 * displayMode, set in the constructor, picks the layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

public final class BarChartRenderer extends ChartDataSource {

    protected LayoutMode displayMode = LayoutMode.DEFAULT;
    
    BarChartRenderer(){
        
    }


    public BarChartRenderer(ItemList dataSets, ChartData data, LayoutMode mode) {
        super(dataSets, data);
        this.displayMode = mode;
    }


    /**
     * 计算柱形统计图bar的半宽度。
     * uiEntry为屏幕坐标，x、y交替排列。
     */
    private float computeBarWidth(float[] uiEntry, int dataSize, int seriesSize) {
        // uiEntry must hold at least one x,y pair. With more than one pair, dividing the span by
        // the float count less two gives half the spacing between neighbouring points.
        int effectndSize = dataSize > 2 ? (dataSize - 2) : (dataSize);
        // uiEntry[dataSize - 2] is the last x, so this is the first-to-last x span. Example: x =
        // 10, 30, 50, 70 gives dataSize 8 and 60 / 6 = 10, half of the 20 spacing.
        float interval = (uiEntry[dataSize - 2] - uiEntry[0]) / effectndSize;
        // A single point has zero span, so a fixed interval of 10 is used instead.
        if (interval == 0) {
            interval = 10;
        }
        float width;
        
        // Side-by-side bars share the slot among the series, while stacked bars each use the whole
        // slot. Example: interval 10 and 2 series give 5.
        if(displayMode != LayoutMode.STACKED) {
            width = interval / seriesSize;
        } else {
            width = interval;
        }

        // Spacing shrinks the bar relative to its slot. Example: 5 / (0.25 + 1) = 4, so each bar
        // is 8 pixels wide.
        width = (float) (width / ((chartData.getSpacing() + 1.0) * 1.0));
        return width;
    }
    

    // rate is the weight of startColor.
    private static int blendColor(int startColor,int endColor,float rate){

        // Each ARGB channel is interpolated linearly: rate 1 gives startColor and rate 0 gives
        // endColor. Example: red 200 against 100 at rate 0.25 gives 125.
        int a = Math.round(Color.alpha(startColor) * rate + (1.0f - rate) * Color.alpha(endColor));
        int r = Math.round(Color.red(startColor) * rate + (1.0f - rate) * Color.red(endColor));
        int g = Math.round(Color.green(startColor) * rate + (1.0f - rate) * Color.green(endColor));
        int b = Math.round(Color.blue(startColor) * rate + (1.0f - rate) * Color.blue(endColor));
        return Color.argb(a,r,g,b);
    }

    /**
     * Draws a bar. If the series style is highlighted, the part between the
     * style's min and max values is filled with a gradient and the rest with
     * solid colors.
     */
    private void drawGradientBar(Canvas canvas,float left, float top, float right, float bottom,int dataIndex,int colorIndex,Paint paint){

        // The style is looked up by the value passed as colorIndex, and dataIndex only feeds
        // toScreenPoint. drawDataSet passes the series position as colorIndex.
        SeriesStyle seriesStyle = chartData.getSeries(colorIndex);
        if(seriesStyle.isHighlighted()){
            // The style's max and min values are mapped to screen y. The code treats the max's y
            // as the top of the band and the min's y as its bottom.
            double[] highlightPos = toScreenPoint(new double[]{0,seriesStyle.getMaxValue()}, dataIndex);
            float highlightTop = (float)highlightPos[1];

            double[] lowlightPos = toScreenPoint(new double[]{0,seriesStyle.getMinValue()},dataIndex);
            float highlightBottom = (float)lowlightPos[1];

            // The gradient band is clipped to the bar's own top and bottom.
            float blendTop = Math.max(highlightTop,top);
            float blendBottom = Math.min(highlightBottom,bottom);

            // getPrecision and getSegments supply the colors used at the band's top end and bottom
            // end.
            int startColor = seriesStyle.getPrecision();
            int endColor = seriesStyle.getSegments();
            int topColor  ;
            int bottomColor ;

            // A bar that rises above the band gets a solid startColor cap. Otherwise its top sits
            // inside the band and takes the blended color for that height. Example: band 100..200
            // with the bar top at 150 gives rate 0.5.
            if (top < highlightTop) {
                paint.setColor(startColor);
                canvas.drawRect(Math.round(left), Math.round(top), Math.round(right), Math.round(blendTop), paint);
                topColor = startColor;
            } else {
                topColor = blendColor(startColor, endColor, (highlightBottom - blendTop) / (highlightBottom - highlightTop));
            }

            // Below the band the bar gets a solid endColor foot. Otherwise the bottom color is
            // blended by how far blendBottom lies down the band.
            if (bottom > highlightBottom) {
                paint.setColor(endColor);
                canvas.drawRect(Math.round(left), Math.round(blendBottom), Math.round(right), Math.round(bottom), paint);
                bottomColor = endColor;
            } else {
                bottomColor = blendColor(endColor, startColor, (blendBottom - highlightTop) / (highlightBottom - highlightTop));
            }
            // BOTTOM_TOP with {bottomColor, topColor} runs from the bottom color up to the top
            // color, so the gradient joins the solid caps without a seam.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{bottomColor, topColor});
            gradientDrawable.setBounds(Math.round(left), Math.round(blendTop), Math.round(right), Math.round(blendBottom));
            gradientDrawable.draw(canvas);
        }else{
            // Non-highlighted bars use the paint color that the caller set.
            canvas.drawRect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom),paint);
        }
    }

    @Override
    public final int getChartType() {

        return 12;
    }

    @Override
    public final void drawDataSet(Canvas canvas, Paint paint,
                                  float[] uiEntry, SeriesStyle setting, float paddingBottom,
                                  int index) {

        int seriesSize = dataSets.size();
        int dataSize = uiEntry.length;

        paint.setColor(setting.getColor());
        paint.setStyle(Paint.Style.FILL);
		// get the width of a bar.
        float width = computeBarWidth(uiEntry, dataSize, seriesSize);
        // Each x,y pair is one bar running from its y down to paddingBottom.
        for (int i = 0; i < dataSize; i += 2) {
            float x = uiEntry[i];
            float y = uiEntry[i + 1];

            final int colorIndex = dataSets.get(index).getIndex();

            if (displayMode == LayoutMode.STACKED) {
                drawGradientBar(canvas, x - width, y, x + width, paddingBottom, colorIndex, index, paint);
            } else {
                // Series index shifts the bar within its slot. Example: 2 series, width 4 and x 50
                // put series 0 at 42..50 and series 1 at 50..58.
                float xRight = x - seriesSize * width + index * 2 * width;
                drawGradientBar(canvas, xRight, y, xRight + 2 * width, paddingBottom, colorIndex, index, paint);
            }

        }
        
		// reset color.
		paint.setColor(setting.getColor());
	}

	@Override
	protected final void drawValues(Canvas canvas, DataSeries2 entries,
			SeriesStyle seting, Paint paint, float[] uiPoint, int index) {
		int seriesSize = dataSets.size();
		float width = computeBarWidth(uiPoint, uiPoint.length, seriesSize);
		// draw value.
		for (int i = 0; i < uiPoint.length; i += 2) {
			float valuePointX = uiPoint[i];
			int entryIndex = i / 2;
			// The loop steps over floats, so i / 2 is the entry index matching each point.
			if (entries.getY(entryIndex) == Double.MAX_VALUE) {
				// ignore these invalidate data.
				continue;
			}
			String str = getLabel(entries.getY(entryIndex));
			if (displayMode == LayoutMode.DEFAULT) {
				// Only in DEFAULT mode is the label moved to the bar's center. Example: 2 series
				// and width 4 move series 0 by -4 to 46 and series 1 by +4 to 54.
				valuePointX += index * 2 * width - (seriesSize - 1) * width;
			}
			// The label is raised above the point by the style's padding.
			drawText(canvas, str, valuePointX, uiPoint[i + 1] - seting.getPadding(), paint, 0.0f);
		}
	}

	@Override
	public final void drawLegendForm(Canvas canvas,
			SeriesStyle setting, float x, float y, Paint paint) {
		// The legend mark is a 12-pixel square starting at x and centered vertically on y.
		canvas.drawRect(x, y - 6f, x + 12f, y + 6f, paint);
	}


    /**
     * Uses the same half-width and offsets as drawDataSet, so each rectangle covers exactly one
     * drawn bar, with one RectF per x,y pair.
     */
    @Override
    protected final RectF[] getBarBounds(float[] uiEntry, float padding, int index){
        RectF [] barBounds;
        int seriesSize = dataSets.size();
        int dataSize = uiEntry.length;
        barBounds = new RectF[dataSize/2];
        float width = computeBarWidth(uiEntry, dataSize, seriesSize);
        for (int i = 0; i < dataSize; i += 2) {
            float x = uiEntry[i];
            float y = uiEntry[i + 1];

            if (displayMode == LayoutMode.STACKED) {
                barBounds[i/2] = new RectF(x - width, y, x + width, padding);
            } else {
                float xRight = x - seriesSize * width + index * 2 * width;
                barBounds[i/2] = new RectF(xRight, y, xRight + 2 * width, padding);
            }

        }
        return barBounds;
    }
    @Override
    protected final  boolean isShadowEnabled(){
        return true;
    }

}
