/*
 * Holds a boolean flag and a float value, both set once in the constructor.
 */
package unnamed;

public final class FlaggedValue {
	private boolean flag;
	private float value;

	public FlaggedValue(boolean flag, float value) {
		this.flag = flag;
		this.value = value;
	}
}
