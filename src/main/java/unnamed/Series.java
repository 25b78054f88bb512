/*
 * Collects numeric values under a name and converts them to a DataSeries2 for charting. addValue
 * labels each value with its index as a string. toChartSeries plots the values in insertion order
 * at x positions 1, 2, 3 and onward, and does not use the labels.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Series implements Serializable
{
    private List labels = new ArrayList();
    private List values = new ArrayList();
    private String name;

    public Series(String name)
    {
    	this.name = name;
    }

    public final synchronized void addValue(double value)
    {
        // The label is the count before adding, so labels run "0", "1" and onward in step with the
        // values list.
        this.addEntry(new StringBuilder(String.valueOf(this.labels.size())).toString(), value);
    }

    private synchronized void addEntry(String label, double value)
    {
		this.labels.add(label);
		this.values.add(value);
    }

	public final DataSeries2 toChartSeries() {
		DataSeries2 result = new DataSeries2(this.name);
		int xValue = 0;
		Iterator iterator = values.iterator();
		while (iterator.hasNext()) {
			double value = (Double) iterator.next();
			// Pre-increment makes the first x 1.0, one ahead of the stored label "0".
			result.add((++xValue) * 1.0D, value);
		}
		return result;
	}
}
