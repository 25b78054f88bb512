/*
 * Turns parallel label and double[] lists into an ItemList, one chart series per label.
 */
package unnamed;

import java.util.List;

public abstract class ChartDataBuilder {

	protected  static ItemList buildChartData(
			String[] labels, List seriesData) {
		ItemList dataset = new ItemList();
		int i = 0;
		for (int length = labels.length; i < length; i++) {
			Series series = new Series(labels[i]);
			// seriesData needs at least labels.length entries, each a double[], or the get or the
			// cast throws.
			double values[] = (double[]) seriesData.get(i);
			int i1 = 0;
			for (int length1 = values.length; i1 < length1; i1++)
				series.addValue(values[i1]);

			dataset.add(series.toChartSeries());
		}

		return dataset;
	}
}
