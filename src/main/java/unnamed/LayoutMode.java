/*
 * Two layout values, DEFAULT and STACKED, with no behaviour attached.
 */
package unnamed;

public enum LayoutMode
{
	DEFAULT, STACKED
}
