/*
 * A plain holder for a value range, label, format, scale, unit, visibility and indices.
 */
package unnamed;

public final class ItemInfo {

	public int startValue;

	public int endValue;

	public String label;

	public String format;

	public float scale;

	public String unit;

	public boolean visible;

	public int maxIndex;

	public int minIndex;

}
