/*
 * A plain holder that pairs a numeric result code with a message, with public fields and no
 * checks.
 */
package unnamed;

public final class ResultInfo
{
  public int code;
  public String message;
}
