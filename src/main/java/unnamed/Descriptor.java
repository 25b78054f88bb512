/*
 * Plain holder of four public integers and a text label, with no logic.
 */
package unnamed;

public final class Descriptor
{
	public int first;
	public int kind;
	public int second;
	public int third;
	public String label;
}
