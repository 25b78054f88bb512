/*
 * Stand-in for the chart factory of the AChartEngine library (org.achartengine.ChartFactory),
 * which is not on Maven Central and would not take the project's own chart types. This is not
 * the library's code: it holds only the one member the app calls, and its view draws the chart
 * through the project's own renderer (unnamed.BarChartRenderer).
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import unnamed.BarChartRenderer;
import unnamed.ChartData;
import unnamed.ItemList;
import unnamed.LayoutMode;

public final class ChartFactory {

	private ChartFactory() {
	}

	/** A bar chart of the dataset, styled by the renderer settings, in the given bar layout. */
	public static View getBarChartView(Context context, ItemList dataset, ChartData renderer, LayoutMode mode) {
		final BarChartRenderer chart = new BarChartRenderer(dataset, renderer, mode);
		return new View(context) {
			private final Paint paint = new Paint();

			@Override
			protected void onDraw(Canvas canvas) {
				chart.drawItem(canvas, 0, 0, getWidth(), getHeight(), paint);
			}
		};
	}
}
