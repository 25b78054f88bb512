/*
 * Recomputes the axis extremes for each scale index in the chart store. If the source is a
 * ChartDataSource with a dataset, it either copies the per-series extremes the store already holds
 * or, when the store has no series 0, combines the X and Y bounds of every dataset series that
 * shares that index and pads them. Any other source is cast to BaseChartAction, and its model's
 * scale is reset to the base scale.
 */
package unnamed;

public final class AutoScaleAxes extends DataSeries {
  public AutoScaleAxes(ChartItem target) {
    super(target);
  }

  public final void autoScale() {
    if ((this.source instanceof ChartDataSource)) {
      if (((ChartDataSource) this.source).getDataset() != null) {
        int scaleCount = this.store.getSeriesCount2();
        if (this.store.hasSeries(0)) {
          for (int i = 0; i < scaleCount; i++)
            if (this.store.hasSeries(i))
              this.store.setExtremes(this.store.getSeriesExtremes(i), i);
        } else {
          DataSeries2[] series = ((ChartDataSource) this.source).getDataset().toArray();
          int seriesCount = series.length;
          if (seriesCount > 0)
            for (int i = 0; i < scaleCount; i++) {
              // The bounds start at the largest and smallest doubles, so the first matching series
              // sets both the minimum and the maximum.
              double[] range = { 1.7976931348623157E+308D,
                  -1.7976931348623157E+308D, 1.7976931348623157E+308D,
                  -1.7976931348623157E+308D };
              for (int j = 0; j < seriesCount; j++)
                if (i == series[j].getIndex()) {
                  range[0] = Math.min(range[0],
                      series[j].getMinX());
                  range[1] = Math.max(range[1],
                      series[j].getMaxX());
                  range[2] = Math.min(range[2],
                      series[j].getMinY());
                  range[3] = Math.max(range[3],
                      series[j].getMaxY());
                }
              // Pad each axis by 1/40 of its span
              double padX = Math.abs(range[1] - range[0]) / 40.0D;
              // Example: X running from 0 to 80 gives padX 2, so the stored X extremes become -2
              // and 82.
              double padY = Math.abs(range[3] - range[2]) / 40.0D;
              this.store
                  .setExtremes(new double[] { range[0] - padX, range[1] + padX,
                      range[2] - padY, range[3] + padY }, i);
            }
        }
      }
    } else {
      ChartConfig model = ((BaseChartAction) this.source).getModel();
      model.setScale(model.getBaseScale());
    }
  }
}
