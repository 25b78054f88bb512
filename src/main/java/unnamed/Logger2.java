/*
 * Tagged logging contract: info, warn, debug, and error with a Throwable.
 */
package unnamed;

public interface Logger2 {
	public void info(String tag, String msg);

	public void error(String tag, String msg, Throwable t);

	public void warn(String tag, String msg);

	public void debug(String tag, String msg);
}
