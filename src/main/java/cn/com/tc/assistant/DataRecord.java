/*
 * Plain holder for one converted reading built by AppDataUtils.
 */
package cn.com.tc.assistant;

public final class DataRecord
{
  public String key;
  public String value;
  public String label;
  public String unit;
}
