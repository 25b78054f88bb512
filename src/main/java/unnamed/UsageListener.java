/*
 * Callback that receives a resource holder, a resource id and a used amount.
 */
package unnamed;

public abstract interface UsageListener
{
  public abstract void onUsage(ResourceHolder holder, int resource, int used);
}
