/*
 * Maps each call category to an SQL condition on a type column, for building query filters.
 */
package unnamed;

public enum CallType {
  localcall("(type=1)"), longcall("(type=2)"), roam("(type=6 or type=7 or type=8 or type=9)"), receive("(type=0)");
  private String condition;
  private CallType(String condition) {
    this.condition = condition;
  }
  public final String getCondition() {
    return this.condition;
  }
}
