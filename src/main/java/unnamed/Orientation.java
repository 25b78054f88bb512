package unnamed;

/**
 * Chart orientation (ChartData); a vertical chart wraps its legend at the full width.
 */
public enum Orientation
{
	HORIZONTAL, VERTICAL
}
