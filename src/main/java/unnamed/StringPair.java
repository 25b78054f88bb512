/*
 * A read-only key/value holder whose fields only same-package code can set.
 */
package unnamed;

public final class StringPair {

	String key;
	String value;

	public final String getKey() {

		return key;
	}

	public final String getValue() {
		return value;
	}
}
