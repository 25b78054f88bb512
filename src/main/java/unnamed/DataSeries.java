package unnamed;

/**
 * Base of the chart tools (AutoScaleAxes, DragController): holds the chart they act on and, for an
 * XY chart, its ChartData, whose per-scale ranges they read and move.
 */
public abstract class DataSeries {
	protected ChartItem source;
	protected ChartData store;

	public DataSeries(ChartItem source) {
		this.source = source;
		if (source instanceof ChartDataSource) {
			store = ((ChartDataSource) source).chartData;
		}
	}

	/**
	 * The range set on the chart data for a scale: minX, maxX, minY, maxY (unset ends hold the
	 * +/-Double.MAX_VALUE markers).
	 */
	protected final double[] getValues(int scale) {
		return new double[] { store.getMinX(scale), store.getMaxX(scale), store.getMinY(scale), store.getMaxY(scale) };
	}

	/**
	 * Replaces the unset ends of range with the ones the chart draws.
	 */
	protected final void fillMissing(double[] range, int scale) {
		double[] drawn = ((ChartDataSource) source).getAxisValues(scale);
		boolean[] set = { store.hasMinX(scale), store.hasMaxX(scale), store.hasMinY(scale), store.hasMaxY(scale) };
		for (int i = 0; i < 4; i++) {
			if (!set[i]) {
				range[i] = drawn[i];
			}
		}
	}

	protected final void setPair(double min, double max, int scale) {
		store.setMinX(min, scale);
		store.setMaxX(max, scale);
	}

	protected final void setAltPair(double min, double max, int scale) {
		store.setMinY(min, scale);
		store.setMaxY(max, scale);
	}
}
