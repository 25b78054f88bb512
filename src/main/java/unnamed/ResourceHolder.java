/*
 * Keeps a list of usage entries (max, used, remain, id, threshold) whose integer ids act as bit
 * flags: 1, 2, 4 … 64 are single flags and other ids combine several. Subclasses decide which ids
 * are valid, while this class adds, updates, removes and totals entries. readFrom expects a count
 * byte followed by five ints per entry; writeTo writes the count and lets each entry write itself.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ResourceHolder
implements BinaryWritable
{
	/**
	 * True only for 1, 2, 4, 8, 16, 32 and 64; 0, 128 and mixed ids such as 6 give false.
	 */
	protected static boolean isSingleFlag(int resId)
	{
		int count;
		for(count=1; count < 128; count *= 2) {
			if (resId == count) return true;
		}
		return false;
	}
	/**
	 * 描述资源信息
	 */
	public abstract String describeResource(UsageResource resource);

	protected transient UsageListener owner;
	protected ArrayList<UsageResource> resources;
	
	protected ResourceHolder()
	{
		resources = new ArrayList<UsageResource>(0);
	}
	
	public final void setOwner(UsageListener owner2)
	{
		owner = owner2;
	}

	public void readFrom(DataInputStream inStream) throws IOException
	{
		resources.clear();
		// The count is one signed byte, as writeTo writes it, so at most 127 entries read back in
		// full.
		int count = inStream.readByte();

		for(int i=0;i<count;i++)
		{
			UsageResource item = new UsageResource();
			
			item.max = inStream.readInt();
			item.used = inStream.readInt();
			item.remain = inStream.readInt();
			item.id = inStream.readInt();
			item.threshold = inStream.readInt();
			
			resources.add(item);
		}
	}
	
	@Override
	public final void writeTo(DataOutputStream output) throws IOException
	{
		output.writeByte(resources.size());

		Iterator<UsageResource> iter = resources.iterator();
		while(iter.hasNext()) {
			iter.next().writeTo(output);
		}
	}

	protected abstract boolean isValidResource(int resId);
	
	/**
	 * 更新资源实体对象
	 * 
	 * @param resId
	 *            资源ID
	 */
	public final boolean updateResource(int resId, int resMax, int resRemain)
	{
		// resMax becomes the new used amount. Equal to the current used returns true unchanged;
		// below max it sets used and remain, e.g. max 100 and resMax 60 give used 60, remain 40.
		// An unknown id returns false.
		UsageResource obj = null;
		UsageResource target = null;
		Iterator<UsageResource> iter = resources.iterator();
		boolean handled;
		while(iter.hasNext())
		{
			obj = iter.next();
			if (obj.id == resId) {
				target = obj;
				break;
			}
			obj = null;
		}
		handled = false;
		if (target==null) {
			Logger.info("指定修改的资源不存在");
			return false;
		}
		if (target.used==resMax) {
			return true;
		}
		else if (resMax < target.max) {
			// 修改的是单一资源
			if (isSingleFlag(resId))
			{
				target.used = resMax;
				target.remain = target.max - resMax;
				return true;
			}
			else { // 修改的是复合资源
				// Collects the single flags from 2 to 64 inside resId, e.g. 6 gives 2 and 4; bit 1
				// is never taken.
				ArrayList<Integer> chgIconIds = new ArrayList<Integer>();
				int flag;
				for(flag = 2; flag < 128; flag=flag*2) {
					if ((flag & resId) == flag) {
						chgIconIds.add(Integer.valueOf(flag));
					}
				}
				Integer icon;
				for(Iterator<Integer> iconIter = chgIconIds.iterator(); iconIter.hasNext();) 
				{
					icon = iconIter.next();
					UsageResource part = findResource(icon.intValue());
					if (part!=null) {
						// Only parts with max 0 are zeroed; parts with quota keep their figures.
						if (part.max==0) {
							part.used = 0;
							part.remain = 0;
						}
					}
				}
				target.used = resMax;
				target.remain = target.max - resMax;
				return true;
			}
		}
		else if (resMax > target.max) {
			if (isSingleFlag(resId))
			{
				// If the entry is already over max, used jumps to resMax and remain to 0.
				// Otherwise used restarts at 0 and addUsage gets resMax with the entries
				// containing this bit.
				if (target.used > target.max) {
					target.used = resMax;
					target.remain = 0;
				} else {
					UsageResource[] deps = getDependents(resId);
					target.used = 0;
					target.addUsage(resMax,deps);
					return true;
				}
			}
			else {
				UsageResource top;
				// The composite is filled to max and the excess goes to the entry with id -1, else
				// to id 2, and is dropped if neither exists; e.g. resMax 120 with max 100 passes
				// on 20.
				target.remain = 0;
				target.used = target.max;
				int gbCount = resMax - target.max;
				top = findResource(-1);
				if (top==null) 
					top = findResource(2);
				if (top != null) {
					top.addUsage(gbCount, null);
				}
			}
			handled = true;
		}
		else if (resMax==target.max) {
			target.used = resMax;
			target.remain = 0;
			handled = true;
		}
		return handled;
	}
	
	final UsageResource findResource(int resId)
	{
		Iterator<UsageResource> iter = resources.iterator();
		UsageResource obj;
		while(iter.hasNext()) {
			obj = iter.next();
			if (obj.id == resId) return obj;
		}
		return null;
	}

	/**
	 * 添加或更新资源实体
	 */
	public final boolean addResource(int resId, int resMax)
	{
		// Id 0 is refused. A new entry starts with remain equal to max and used 0. An existing one
		// keeps used and gets remain = max - used, floored at 0; e.g. used 80 and new max 50 give
		// remain 0.
		boolean result = false;
		if (resId==0) return result;
		if (isValidResource(resId)) {
			UsageResource target;
			target = findResource(resId);
			if (target==null) {
				target = new UsageResource(resId);
				target.max = resMax;
				target.remain = resMax;
				target.used = 0;
				resources.add(target);
			}
			else {
				target.max = resMax;
				target.remain = target.max - target.used;
				if (target.remain < 0) target.remain = 0;
			}
			result = true;
		}
		else {
			Logger.info("要添加的资源不合法");
		}
		return result;
	}
	
	public final UsageResource[] getResources()
	{
		ArrayList<UsageResource> list = new ArrayList<UsageResource>(1);
		Iterator<UsageResource> itr = resources.iterator();
		while(itr.hasNext()) {
			list.add(itr.next());
		}
		return list.toArray(new UsageResource[0]);
	}
	
	/**
	 * 删除资源实体
	 */
	public final boolean removeResource(int resId)
	{
		// A single-flag entry stays listed with max and remain cut to 0, while a composite entry
		// is removed; either way the result is true once the entry exists.
		boolean result = false;
		if (!isValidResource(resId)) 
			return false;
		UsageResource target;
		target = findResource(resId);
		if (target==null) return false;
		if (isSingleFlag(resId)) {
			Iterator<UsageResource> iter = resources.iterator();
			UsageResource obj = null;
			while(iter.hasNext())
			{
				obj = iter.next();
				if (obj.id == resId) {
					target = obj;
					break;
				}
				obj = null;
			}
			if (obj==null) {
				Logger.info("指定修改的资源不存在");
			}
			else {
				if (target.max!=0) {
					target.max = 0;
					target.remain = target.max - target.used;
					if (target.remain < 0) target.remain = 0;
				}
			}
		} else {
			resources.remove(target);
		}
		result = true;
		return result;
	}
	
	/**
	 * 设置扩展信息
	 */
	public final boolean setResourceExtra(int resId, int resExtra)
	{
		boolean result = false;
		if (!isValidResource(resId)) 
			return false;
		UsageResource resource = findResource(resId);
		if (resource==null) 
			return false;
		resource.threshold = resExtra;
		result = true;
		return result;
	}
	public final UsageResource findTypedResource(int flag)
	{
		UsageResource result = null;
		// Null for 0 and for composite ids; otherwise the first entry with this id.
		if (flag ==0) return result;
		if (!isSingleFlag(flag)) return result;
		Iterator<UsageResource> iter = resources.iterator();
		UsageResource item;
		while(iter.hasNext()) {
			item = iter.next();
			if (item.id == flag) {
				result = item;
				break;
			}
		}
		return result;
	}
	public final int getTotal(int resId)
	{
		UsageResource[] dependents;
		// For a single flag, sums remain over all entries whose id has that bit, its own entry
		// included: flag 2 with entries 2 (remain 10) and 6 (remain 5) gives 15. A composite id
		// gives 0.
		if (!isSingleFlag(resId)) {
			dependents = new UsageResource[0];
		} else {
			ArrayList<UsageResource> deps = new ArrayList<UsageResource>(1);
			for(Iterator<UsageResource> iter = resources.iterator(); iter.hasNext(); )
			{
				UsageResource item = iter.next();
				if ((item.id & resId) == resId) deps.add(item);
			}
			dependents = deps.toArray(new UsageResource[0]);
		}
		int total = 0;
		for(UsageResource item : dependents) {
			total += item.remain;
		}
		return total;
	}
	
	protected final UsageResource[] getDependents(int resId)
	{
		UsageResource[] dependents;
		// Ids below 2 have none; otherwise every other entry whose id holds all of resId's bits.
		if (resId < 2) {
			dependents = new UsageResource[0];
		} else {
			ArrayList<UsageResource> deps = new ArrayList<UsageResource>(1);
			for(Iterator<UsageResource> iter = resources.iterator(); iter.hasNext(); )
			{
				UsageResource item = iter.next();
				if ((item.id != resId) && (item.id & resId) == resId) deps.add(item);
			}
			dependents = deps.toArray(new UsageResource[0]);
		}
		return dependents;
	}
}
