/*
 * Pans a chart in response to a drag from one point to another. For a ChartDataSource, each
 * series' value ranges are shifted by the drag distance converted into values, optionally limited
 * by fixed bounds. For any other source, the drag moves a BaseChartAction's row and column
 * indices. refresh then runs over the registered items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DragController extends DataSeries {

    private List items = new ArrayList();

    public DragController(ChartItem store) {
        super(store);
    }

    // 遍历已注册的监听器
    private synchronized void refresh() {
        for (Object listener : items) {
        }
    }

    public final void dragItems(float row, float col, float rows, float cols) {
        if (source instanceof ChartDataSource) {
            int len = store.getSeriesCount2();
            double[] bounds = store.getXValues();
            // Bounds apply only when getXValues() returns exactly four values, used as lower and
            // upper limits for the first value pair and then the second.
            boolean bepangolin = null != bounds && bounds.length == 4;
            ChartDataSource cds = (ChartDataSource) source;

            for (int i = 0; i < len; ++i
            ) {
                double[] dit = this.getValues(i);
                // 第一个维度的范围一样
                double[] vit = cds.getAxisValues(i);
                // If either pair of ends coincides in both the series values and the axis values,
                // the method returns at once. Earlier series stay moved, and refresh is skipped.
                if ((dit[0] == dit[1] && vit[0] == vit[1])
                        || (dit[2] == dit[3] && vit[2] == vit[3])) {
                    return;
                }
                // Fill missing values
                fillMissing(dit, i);

                // 以值表示的坐标变化
                double[] scaled0 = cds.getScaledValues(row, col, i);
                double[] scaled1 = cds.getScaledValues(rows, cols, i);
                // The offset is start minus end, so values move opposite to the pointer. For
                // example, a scaled x of 10 at the start and 12 at the end gives dx = -2, turning
                // a range [0, 5] into [-2, 3].
                double dx = scaled0[0] - scaled1[0];
                double dy = scaled0[1] - scaled1[1];

                // Drag along X
                if (store.isXShown()) {
                    if (bepangolin) {
                        // Both shifted ends must stay within the limits, or that axis is left
                        // unchanged for this series.
                        boolean xin = bounds[0] <= dit[0] + dx;
                        boolean yin = bounds[1] >= dit[1] + dx;
                        if (xin && yin) { // 在范围之内才移动
                            setPair(dit[0] + dx, dit[1] + dx, i);
                        }
                    } else {
                        setPair(dit[0] + dx, dit[1] + dx, i);
                    }
                }

                // Drag along Y
                if (store.isXAuto()) {
                    if (bepangolin) {
                        boolean xin = bounds[2] <= dit[2] + dy;
                        boolean yin = bounds[3] >= dit[3] + dy;
                        if (xin && yin) { // 在范围之内才移动
                            setAltPair(dit[2] + dy, dit[3] + dy, i);
                        }
                    } else {
                        setAltPair(dit[2] + dy, dit[3] + dy, i);
                    }
                }
            }

        } else {
            BaseChartAction action = (BaseChartAction) source;
            // Deltas are truncated toward zero, so a move from 2.0 to 5.7 adds 3, and any move
            // under one unit changes nothing.
            action.setRowIndex(action.getRowIndex() + (int) (rows - row));
            action.setColIndex(action.getColIndex() + (int) (cols - col));
        }

        refresh();
    }
}
