/*
 * Five logging levels, declared in the order NONE, ERROR, INFO, DEBUG, WARN.
 */
package unnamed;

public enum LogLevel {
  NONE,ERROR,INFO,DEBUG,WARN
}
