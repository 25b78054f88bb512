/*
 * Pairs an integer code with a label in package-visible fields.
 */
package unnamed;

final class IdLabelPair {
	int code;
	String label;

	public IdLabelPair(int code, String label) {
		this.code = code;
		this.label = label;
	}
}
