/*
 * Tracks one quota as max, used, remain and threshold under an id, and writes the fields as five
 * ints. addUsage charges an amount to this resource. Once max is reached, consumeAcross spreads
 * the excess over the other resources that still have room, and whatever they cannot take is added
 * to this resource's used beyond max.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class UsageResource implements BinaryWritable
{
  int max;
  int used;
  int remain;
  int threshold;
  int id;

  public UsageResource()
  {
  }

  UsageResource(int id)
  {
    this.id = id;
  }

  // Spreads the amount over the other resources that still have something left
  private static int consumeAcross(int amount, UsageResource[] resources)
  {
    // Walks the array in order and fills each resource that still has remain until the amount
    // fits. It returns 0 when the amount is fully absorbed and the leftover otherwise. Example:
    // amount 30 against used 90 of max 100 fills that resource and carries 20 to the next.
    for (UsageResource resource : resources)
    {
      if (resource.remain != 0)
      {
        if (resource.used + amount <= resource.max)
        {
          resource.used = (amount + resource.used);
          resource.remain = (resource.max - resource.used);
          return 0;
        }
        amount = amount + resource.used - resource.max;
        resource.used = resource.max;
        resource.remain = 0;
      }
    }
    return amount;
  }

  public final void reset()
  {
    this.used = 0;
    this.remain = (this.max - this.used);
    if (this.remain < 0)
      this.remain = 0;
  }

  final void addUsage(int amount, UsageResource[] others)
  {
    // This branch handles a call that crosses max. Example: used 80, max 100 and amount 30 set
    // used to 100 and pass an overflow of 10 to the others.
    if ((this.used <= this.max) && (this.used + amount > this.max))
    {
      this.remain = 0;
      if ((others != null) && (others.length > 0))
      {
        int overflow = this.used + amount - this.max;
        this.used = this.max;
        int left = consumeAcross(overflow, others);
        if (left > 0)
          this.used = left + this.used;
        else
          this.used = this.max;
      }
      else
        this.used += amount;
    }
    else if (this.used >= this.max)
    {
      if ((others != null) && (others.length > 0))
      {
        // The resource is already at or past max, so the whole amount goes to the others first;
        // remain is left unchanged here.
        int left = consumeAcross(amount, others);
        if (left > 0)
          this.used = left + this.used;
        else
          this.used = this.max;
      }
      else
        this.used += amount;
    }
    else
    {
      // Still under max, so remain is recomputed from the new used value.
      this.used += amount;
      this.remain = (this.max - this.used);
    }
  }

  @Override
  public final void writeTo(DataOutputStream stream)
    throws IOException
  {
    // The fields are written as max, used, remain, id, threshold, and a reader must read them back
    // in that order.
    stream.writeInt(this.max);
    stream.writeInt(this.used);
    stream.writeInt(this.remain);
    stream.writeInt(this.id);
    stream.writeInt(this.threshold);
  }

  public final int getMax(){
	  return max;
  }
  
  public final int getUsed(){
    return used;
  }

  public final int getRemain(){
    return remain;
  }
  
  public final int getId(){
    return id;
  }
  
  public final int getThreshold(){
    return threshold;
  }

  public final void setThreshold(int threshold){
    this.threshold = threshold;
  }
}
