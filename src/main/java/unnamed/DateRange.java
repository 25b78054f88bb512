/*
 * Holds start and end timestamps as longs and turns them into an inclusive SQL condition on the
 * date column; bounds that are never set stay 0.
 */
package unnamed;

public final class DateRange {
  private long startDate;
  private long endDate;

  public DateRange() {
  }

  public DateRange(long startDate, long endDate) {
    this.startDate = startDate;
    this.endDate = endDate;
  }

  public final String toWhereClause() {
    return "( date >= " + this.startDate + " and date <= " + this.endDate
        + ")";
  }
}
