/*
 * Maps each statistic to its SQL column name, padded with spaces for string concatenation.
 */
package unnamed;

public enum StatColumn {
  date(" date "), duration(" talk_duration "), money(" money "), sumDuration(" tsum "), sumMoney(" summoney ");
  private String sql;
  private StatColumn(String sql) {
    this.sql = sql;
  }
  public final String getSql() {
    return this.sql;
  }
}
