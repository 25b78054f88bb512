/*
 * Base for chart legend items: subclasses draw a symbol and a value. drawLabels lays out one
 * legend entry per series from left to right, wrapping to new rows and cutting labels with "..."
 * when they pass the bound. It returns the height callers must reserve for the legend.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;

public abstract class ChartItem implements Serializable {

	 public abstract void drawValue(Canvas canvas, SeriesStyle series, float x, float y,
              Paint paint);

	  public abstract void drawItem(Canvas canvas, int startX, int startY, int seriesIndex, int seriesCount, Paint paint);
 
	   /**
	    * Returns the size of the item's legend symbol.
	    * 
	    * @return the item size
	    */
	   public abstract int getItemHeight();
	   
	  /**
	    * Paints a filled rectangle if the config is enabled or a color is forced.
	    * 
	    * @param config
	    *          the chart config
	    * @param canvas
	    *          the canvas
	    * @param left
	    *          the left
	    * @param top
	    *          the top
	    * @param width
	    *          the width
	    * @param height
	    *          the height
	    * @param paint
	    *          the paint
	    * @param colored
	    *          whether to use the given color
	    * @param color
	    *          the color to use when colored is set
	    */
	   protected static void fillRect(ChartConfig config, Canvas canvas, int left,
	       int top, int width, int height, Paint paint, boolean colored, int color) {
	     // Nothing is painted unless the config is enabled or colored is set; colored also selects
	     // the given color.
	     if (config.isEnabled() || colored) {
	       if (colored) {
	         paint.setColor(color);
	       } else {
	         paint.setColor(config.getWidth());
	       }
	       paint.setStyle(Paint.Style.FILL);
	       canvas.drawRect(left, top, left + width, top + height, paint);
	     }
	   }
	
	 /**
	  * Its call sites pass checkedRight as left and width as right, so horizontal layouts are
	  * limited by checkedRight and vertical ones by the full width.
	  */
	 private boolean exceedsBounds(float x, ChartConfig config,
	         int left, int right) {
	       boolean exceedsBounds = x > left;
	       if (isVertical(config)) {
	         exceedsBounds = x > right;
	       }
	       return exceedsBounds;
	     }

	 /**
	  * Only a ChartData config can report vertical; any other config counts as horizontal.
	  */
	 private static boolean isVertical(ChartConfig config) {
	       boolean vertical = false;
	       if (config instanceof ChartData) {
	         vertical = ((ChartData) config).getOrientation() == Orientation.VERTICAL;
	       }
	       return vertical;
	     }
	 protected final int drawLabels(Canvas canvas, ChartConfig config,
		       String[] labels, int checkedLeft, int checkedRight, int offsetY,
		       int width, int offsetX, int newOffsetY, Paint paint, boolean colored) {
		     float textHeight = 32;
		     if (config.isShowAxis()) {
		       float startX = checkedLeft;
		       float startY = offsetY + offsetX - newOffsetY + 32;
		       paint.setTextAlign(Paint.Align.LEFT);
		       paint.setTextSize(config.getLabelTextSize());
		       // Entries stop at the shorter of the label and series counts. Per-series colors are
		       // used only when both counts match; otherwise entries are light gray.
		       int labelsLength = Math.min(labels.length, config.getSeriesCount());
		       for (int i = 0; i < labelsLength; i++) {
		         float originalTextSize = getItemHeight();
		         String label = labels[i];
		         if (labels.length == config.getSeriesCount()) {
		           paint.setColor(config.getSeries(i).getColor());
		         } else {
		           paint.setColor(Color.LTGRAY);
		         }
		         float[] widths = new float[label.length()];
		         paint.getTextWidths(label, widths);
		         float labelWidth = 0;
		         for (float w:widths) {
		        	 labelWidth+=w;
		         }
		         // An entry's width is the text width plus the symbol size from getItemHeight plus
		         // 10 px of gaps; the text starts 5 px past the symbol.
		         labelWidth += 10 + originalTextSize;
		         float endX = startX + labelWidth;
		         // The first entry never wraps. A later entry that would pass the bound moves to a
		         // new row at checkedLeft, and each wrap adds one label text size to the height.
		         if (i > 0 && exceedsBounds(endX, config, checkedRight, width)) {
		           startX = checkedLeft;
		           startY += config.getLabelTextSize();
		           textHeight += config.getLabelTextSize();
		           endX = startX + labelWidth;
		         }
		         if (exceedsBounds(endX, config, checkedRight, width)) {
		           float maxWidth = checkedRight - startX - originalTextSize - 10;
		           if (isVertical(config)) {
		             maxWidth = width - startX - originalTextSize - 10;
		           }
		           // breakText keeps as many leading characters as fit in the room left after the
		           // symbol and gaps, then "..." is appended.
		           int numChars = paint.breakText(label, true, maxWidth, widths);
		           label = label.substring(0, numChars) + "...";
		         }
		         // When colored is set nothing is drawn here, but the layout still runs so the
		         // returned height is the same.
		         if (!colored) {
		           drawValue(canvas, config.getSeries(i), startX, startY, paint);
		           canvas.drawText(label, startX + originalTextSize + 5,
		               5 + startY, paint);
		         }
		         startX += labelWidth;
		       }
		     }
		     // Example: label size 20 with one wrap gives textHeight 32 + 20 = 52 and a result of
		     // 72. With the axis hidden the result is 20 + 32 = 52.
		     return Math.round(config.getLabelTextSize() + textHeight);
		   }
	  
}
