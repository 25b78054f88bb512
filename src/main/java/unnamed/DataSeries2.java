/*
 * Keeps a named list of (x, y) points in parallel lists, with a running minimum and maximum on
 * each axis. add widens the bounds from the new point alone. setY rebuilds them from every point,
 * because replacing a value can also shrink them.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二维图表的数据系列抽象<br>
 * 数据仓库，维持数据系列的原始数据<br>
 * 
 */
public final class DataSeries2 implements Serializable {
	
	private String name; // 系列名
	private List xs = new ArrayList();
	private List ys = new ArrayList();
	private int index;

	/**
	 * The bounds start at opposite extremes so the first point sets both; an empty series
	 * therefore reports minX greater than maxX.
	 */
	private double minX = Double.MAX_VALUE;
	private double maxX = -Double.MAX_VALUE;
	private double minY = Double.MAX_VALUE;
	private double maxY = -Double.MAX_VALUE;

	public DataSeries2(String name) {
		this(name, 0);
	}

	private DataSeries2(String name, int index) {
		this.name = name;
		this.index = 0;

		// 重新计算最大值最小值
		recomputeBounds();
	}

	/**
	 * 根据新数据点更新最大值最小值
	 */
	private void updateBounds(double x, double y) {
		// 计算最大最小值
		minX = Math.min(minX, x);
		maxX = Math.max(maxX, x);
		minY = Math.min(minY, y);
		maxY = Math.max(maxY, y);
	}

	/**
	 * 重新计算最大最小值
	 */
	private void recomputeBounds() {
		minX = minY = Double.MAX_VALUE;
		maxX = maxY = -Double.MAX_VALUE;
		// Costs one pass over all points, so setY takes time linear in the series size.
		for (int i = 0, len = size(); i < len; ++i) {
			updateBounds(getX(i), getY(i));
		}
	}

	/**
	 * 获取指定索引的X值，索引从0开始
	 */
	public synchronized double getX(int index) {
		return ((Double) xs.get(index)).doubleValue();
	}

	/**
	 * 获取该数据系列在同类数据系列中的索引
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * 添加一对{x, y}值
	 */
	public synchronized void add(double x, double y) {
		// xs and ys grow together, so index i in one pairs with index i in the other.
		xs.add(Double.valueOf(x));
		ys.add(Double.valueOf(y));

		updateBounds(x, y);
	}

	/**
	 * 设置指定索引的Y值，并调整最大最小值
	 */
	public void setY(int index, double y) {
		// Bounds are rebuilt from all points, so lowering the current maximum y also lowers maxY.
		ys.set(index, Double.valueOf(y));

		// 调整最大最小值
		recomputeBounds();
	}

	/**
	 * 获取指定索引的Y值，索引从0开始
	 */
	public synchronized double getY(int index) {
		return ((Double) ys.get(index)).doubleValue();
	}

	/**
	 * 获取该数据系列的名称
	 */
	public String getName() {
		return name;
	}

	public synchronized int size() {
		return xs.size();
	}

	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}
}
