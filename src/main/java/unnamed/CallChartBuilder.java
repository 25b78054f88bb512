/*
 * Builds a four-series stacked bar chart of per-day call minutes for the current billing period.
 * CallLogQuery supplies one record per day that had calls. buildCallChart spreads those records
 * over the day labels from TrafficUtils, filling zeros for days without a record. maxStackValue
 * then sets the value axis so the tallest stacked bar fits.
 */
package unnamed;

import android.content.Context;

import cn.com.tc.assistant.compenents.ZBarChart;

import java.util.ArrayList;

public final class CallChartBuilder {
    /**
     * Adds the four arrays element by element and returns the largest column total, or 10.0 when
     * that total is zero, negative or NaN, so the axis never collapses; for example, totals {0, 7,
     * 3} give 7. Every array must be at least as long as kind, and kind must not be empty.
     */
    private static double maxStackValue(double[] kind, double[] first, double[] second, double[] third) {
        double max, ary[] = new double[kind.length];
        for (int i = 0; i < kind.length; ++i) {
            ary[i] = kind[i] + first[i] + second[i] + third[i];
        }

        max = ary[0];
        for (int i = 1; i < ary.length; ++i) {
            if (ary[i] > max) {
                max = ary[i];
            }
        }

        if (!(max > 0.0)) {
            max = 10.0;
        }
        return max;
    }

    public static ZBarChart buildCallChart(Context context, int month) {
        final int NUM_SERIES = 4;
        String[] labels = TrafficUtils.getBillingDates(month);
        double[] x;
        double[] y1;
        double[] y2;
        double[] y3;
        ArrayList series = null;
        ArrayList records = CallLogQuery.queryCallDurations(context);
        double max = 10.0;
        if (null != records && records.size() > 0) {
            int j = 0;
            x = new double[labels.length];
            y1 = new double[labels.length];
            y2 = new double[labels.length];
            y3 = new double[labels.length];
            series = new ArrayList(NUM_SERIES);

            // Walks labels and records together, with j as the record cursor. Records must
            // therefore be in the same order as labels, and each record label must occur among
            // them; a record whose label is absent holds j in place, and every later day is
            // zeroed.
            for (int i = 0; i < labels.length; ++i) {
                if (j >= records.size()) {
                    x[i] = y1[i] = y2[i] = y3[i] = 0;
                } else {
                    if (labels[i].equals(((Descriptor) records.get(j)).label)) {
                        x[i] = ((Descriptor) records.get(j)).first;
                        y1[i] = ((Descriptor) records.get(j)).second;
                        y2[i] = ((Descriptor) records.get(j)).kind;
                        y3[i] = ((Descriptor) records.get(j)).third;
                        ++j;
                    } else {
                        x[i] = y1[i] = y2[i] = y3[i] = 0;
                    }

                    series.add(x);
                    series.add(y1);
                    series.add(y2);
                    series.add(y3);
                }
            }

            max = maxStackValue(x, y1, y2, y3);
        } else {
            // With no records or a failed query, the four series are all zeros and the axis keeps
            // its default maximum of 10.
            x = new double[labels.length];
            y1 = new double[labels.length];
            y2 = new double[labels.length];
            y3 = new double[labels.length];
            series = new ArrayList();
            for (int i = 0; i < labels.length; ++i) {
                x[i] = y1[i] = y2[i] = y3[i] = 0;
            }
            series.add(x);
            series.add(y1);
            series.add(y2);
            series.add(y3);
        }

        ZBarChart chart = new ZBarChart(context);
        chart.setAxisRange(0.5, 8.0);
        chart.setAxisMax(0.0, max);
        chart.setLabelsVisible(true);
        chart.setCategories(labels);
        chart.setTitle("本月通话统计(单位：分钟)");
        chart.setGridVisible(true);
        String[] legend = new String[] {"接听", "拨打", "长途", "漫游"};
        chart.buildChart(legend, series, null);
        return chart;
    }
}
