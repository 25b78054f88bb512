/*
 * Builds a stacked bar chart view through ChartFactory from the ranges, labels and switches set on
 * the builder. buildChart creates a ChartData renderer with one SeriesStyle per given color and
 * applies the axis, grid, text and label settings. It then adds one x label per stored label and
 * pairs the renderer with the dataset from buildChartData. setLabels must be called before
 * buildChart, and colors must hold at least one entry because the first series is configured
 * directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.ChartFactory;

import cn.com.tc.assistant.R;

import java.util.List;

public final class ChartBuilder extends ChartDataBuilder
{
    private double xMin;
    private double xMax;
    private double yMin;
    private double yMax;

    private String[] labels;
    private boolean showLabels = true;
    private boolean highlight = false;
    private String title = "";

    public final View buildChart(Context context, String[] series_titles, List data, int[] colors, String date)
    {
        ChartData renderer = new ChartData();

        renderer.setTextSize(16.0F);
        renderer.resetTitleSize(20.0F);
        renderer.setAxisTextSize(15.0F);
        renderer.resetLabelTextSize(15.0F);

        // Styles are added in color order, so color i styles the i-th series of the dataset.
        for (int i = 0, n = colors.length; i < n; ++i)
        {
            SeriesStyle r = new SeriesStyle();

            r.setColor(colors[i]);
            renderer.addSeries(r);
        }

        final double mx = this.xMin;
        final double Mx = this.xMax;
        final double my = this.yMin;
        final double My = this.yMax;

        renderer.setTitle("");
        renderer.setTitle2("");
        renderer.setLabel("");

        renderer.setMinX(mx);
        renderer.setMaxX(Mx);
        renderer.setMinY(my);
        renderer.setMaxY(My);

        renderer.setAxisColor(Color.GRAY);
        renderer.setGridColor(Color.LTGRAY);

        data.size();

        // highlight, false unless setHighlight is called, decides whether the first series is
        // visible.
        renderer.getSeries(0).setVisible(this.highlight);
        renderer.getSeries(0).setDefaultTextSize(12f);
        renderer.resetXTicks(0);
        renderer.resetYTicks(6);
        renderer.setShowGrid(true);
        renderer.setDefaultAlign(Paint.Align.CENTER);
        renderer.setXLabelAlign(Paint.Align.RIGHT);
        renderer.setXAxisMode(true, false);
        renderer.resetLineWidth(1.1f);
        renderer.resetSpacing(1.5);
        // This later call sets the lower y bound to 0, replacing the minimum passed to setYRange.
        renderer.setMinY(0.0);
        renderer.setPadding(new int[] { 0, 0, 0, 0 });
        renderer.setYAxisMode(false, false);
        renderer.setXValues(new double[] { 0, 32, 0, 0 });
        renderer.setMarginsColor(0xFFEAE8E4);

        renderer.setShowAxis(this.showLabels);
        renderer.setTitle(this.title);
        // This replaces the light gray grid color set above with the app's color resource.
        renderer.setGridColor(context.getResources().getColor(R.color.actionsel));
        float scale = context.getResources().getDisplayMetrics().density;
        // Axis text is 10 density-independent units scaled to pixels, replacing the 15 set
        // earlier: a density of 2 gives 20.
        renderer.setAxisTextSize(10.f * scale);
        renderer.enableAnimation(true);
        renderer.setDefaultLabelRotation(40);

        // x labels start at 1, each optionally suffixed with the date text
        for (int i = 0, n = this.labels.length; i < n; ++i)
        {
            String sc = "";
            if (date != null) sc = date;
            // With labels A and B and date text T, x position 1 gets AT and position 2 gets BT; a
            // null date adds nothing.
            renderer.setXLabel(i + 1, this.labels[i] + sc);
        }
        View chart = ChartFactory.getBarChartView(context, buildChartData(series_titles, data), renderer, LayoutMode.STACKED);

        return chart;
    }

    public final void setYRange(double min, double max)
    {
      this.yMin = min;
      this.yMax = max;
    }

    public final void setShowLabels(boolean ckeck)
    {
      this.showLabels = ckeck;
    }

    public final void setLabels(String[] l)
    {
      // The caller's array itself is kept, so changes made to it later show up in the next chart
      // built.
      this.labels = new String[l.length];
      this.labels = l;
    }

  public final void setXRange(double min, double max)
  {
    this.xMin = min;
    this.xMax = max;
  }

  public final void setHighlight(boolean high)
  {
    this.highlight = high;
  }
}
