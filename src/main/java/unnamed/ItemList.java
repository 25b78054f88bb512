/*
 * Keeps DataSeries2 items in an ArrayList behind methods synchronized on the list object, so each
 * single call is atomic across threads. A size check followed by get is two calls, so callers that
 * need both together must lock the ItemList themselves. toArray returns a new array.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ItemList
  implements Serializable
{
  private List items = new ArrayList();

  public final synchronized int size()
  {
    return this.items.size();
  }

  public final synchronized DataSeries2 get(int index)
  {
    return (DataSeries2)this.items.get(index);
  }

  public final synchronized void add(DataSeries2 item)
  {
    this.items.add(item);
  }

  public final synchronized DataSeries2[] toArray()
  {
    return (DataSeries2[])this.items.toArray(new DataSeries2[0]);
  }
}
