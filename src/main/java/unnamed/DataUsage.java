package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class DataUsage extends ResourceHolder
{
    DataUsage()
    {
        initResources();
    }

    /**
     * Id 2 is SMS and id 4 is MMS, matching describeResource.
     */
    private void initResources(){
    	this.resources.add(new UsageResource(2));
    	this.resources.add(new UsageResource(4));
    }
    
    @Override
    public final String describeResource(UsageResource parmResource)
    {
        StringBuffer localStringBuffer = new StringBuffer();
        // Both flags may be set: id 6 gives "短信彩信" with no separator.
        if ((parmResource.id & 0x2) == 2) {
			localStringBuffer.append("短信");
		}

		if ((parmResource.id & 0x4) == 4) {
			localStringBuffer.append("彩信");
		}

        return localStringBuffer.toString();
    }

    public final void reset()
    {
    	this.resources.clear();
        initResources();
    }

    @Override
    public final void readFrom(DataInputStream parmDataInputStream) throws IOException
    {
    	// Clear before reading so loaded resources replace the defaults.
    	this.resources.clear();
        super.readFrom(parmDataInputStream);
    }

    @Override
    protected final boolean isValidResource(int parmInt)
    {
        // Only ids 2, 4 and 6 pass.
        return (parmInt % 2 == 0) && (parmInt >= 2) && (parmInt <= 6);
    }

    /// <summary>
    /// 短信、彩信核减
    /// </summary>
    /// <param name="counterFlag">计数器id（未使用，固定核减短信资源）</param>
    /// <param name="count">使用量</param>
    /// <returns>true成功，false失败</returns>
    public final boolean deduct(int counterFlag,int count)
    {
        UsageResource localUsageResource = findTypedResource(2);
        if (localUsageResource == null)
        {
            return false;
        }
        localUsageResource.addUsage(count, null);
        if (this.owner != null)
        {
            owner.onUsage(this, 2, localUsageResource.used);
        }
        return true;
    }
}
