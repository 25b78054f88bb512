/*
 * Three direction values, in, out and inout, with no behaviour attached.
 */
package unnamed;

public enum Direction
{
	in, out, inout
}
