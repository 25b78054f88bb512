/*
 * Tracks SMS (短信, id 2) and MMS (彩信, id 4) usage resources. The constructor and reset seed both.
 * readFrom empties the list before super.readFrom reads the stream. deduct adds usage to the SMS
 * resource and reports its new total to the owner.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class DataUsage extends ResourceHolder
{
    DataUsage()
    {
        initResources();
    }

    private void initResources(){
    	this.resources.add(new UsageResource(2));
    	this.resources.add(new UsageResource(4));
    }
    
    @Override
    public final String describeResource(UsageResource resource)
    {
        StringBuffer label = new StringBuffer();
        // Bits are tested independently, so id 6 yields "短信彩信".
        if ((resource.id & 0x2) == 2) {
			label.append("短信");
		}

		if ((resource.id & 0x4) == 4) {
			label.append("彩信");
		}

        return label.toString();
    }

    public final void reset()
    {
    	this.resources.clear();
        initResources();
    }

    @Override
    public final void readFrom(DataInputStream inStream) throws IOException
    {
    	this.resources.clear();
        super.readFrom(inStream);
    }

    @Override
    protected final boolean isValidResource(int resId)
    {
        // Only 2, 4 and 6 pass.
        return (resId % 2 == 0) && (resId >= 2) && (resId <= 6);
    }

    /// <summary>
    /// 短信、彩信核减
    /// </summary>
    /// <param name="counterFlag">计数器id（未使用，固定核减短信资源）</param>
    /// <param name="count">使用量</param>
    /// <returns>true成功，false失败</returns>
    public final boolean deduct(int counterFlag,int count)
    {
        UsageResource resource = findTypedResource(2);
        if (resource == null)
        {
            return false;
        }
        // No dependent list is passed here, unlike BillSource.deduct.
        resource.addUsage(count, null);
        if (this.owner != null)
        {
            owner.onUsage(this, 2, resource.used);
        }
        return true;
    }
}
