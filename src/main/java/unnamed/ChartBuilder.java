package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.ChartFactory;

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

        renderer.setAxisTitleTextSize(16.0F);
        renderer.setChartTitleTextSize(20.0F);
        renderer.setLabelsTextSize(15.0F);
        renderer.setLegendTextSize(15.0F);

        for (int i = 0, n = colors.length; i < n; ++i)
        {
            SeriesStyle r = new SeriesStyle();

            r.setColor(colors[i]);
            renderer.addSeriesStyle(r);
        }

        final double mx = this.xMin;
        final double Mx = this.xMax;
        final double my = this.yMin;
        final double My = this.yMax;

        renderer.setChartTitle("");
        renderer.setXTitle("");
        renderer.setYTitle("");

        renderer.setXMin(mx);
        renderer.setXMax(Mx);
        renderer.setYMin(my);
        renderer.setYMax(My);

        renderer.setAxesColor(Color.GRAY);
        renderer.setLabelsColor(Color.LTGRAY);

        data.size();

        renderer.getSeriesStyle(0).setDisplayValues(this.highlight);
        renderer.getSeriesStyle(0).setValuesTextSize(12f);
        renderer.setXLabels(0);
        renderer.setYLabels(6);
        renderer.setShowGrid(true);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setPanEnabled(true, false);
        renderer.setZoomRate(1.1f);
        renderer.setBarSpacing(1.5);
        renderer.setYMin(0.0);
        renderer.setMargins(new int[] { 0, 0, 0, 0 });
        renderer.setZoomEnabled(false, false);
        renderer.setPanLimits(new double[] { 0, 32, 0, 0 });
        renderer.setMarginsColor(0xFFEAE8E4);

        renderer.setShowLegend(this.showLabels);
        renderer.setChartTitle(this.title);
        renderer.setLabelsColor(R.color.actionsel);
        float scale = context.getResources().getDisplayMetrics().density;
        renderer.setLabelsTextSize(10.f * scale);
        renderer.setFitLegend(true);
        renderer.setLegendHeight(40);

        // x labels start at 1, each optionally suffixed with the date text
        for (int i = 0, n = this.labels.length; i < n; ++i)
        {
            String sc = "";
            if (date != null) sc = date;
            renderer.addXTextLabel(i + 1, this.labels[i] + sc);
        }
        View chart = ChartFactory.a(context, buildChartData(series_titles, data), renderer, LayoutMode.STACKED);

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
