/*
 * Turns usage resources and rates into display strings in yuan (元). Amounts are computed as
 * integers and divided by 1000 before being formatted with two decimals, so rates are in
 * thousandths of a yuan per unit. Usage up to a resource's max is free and only the excess is
 * charged, while a max of zero or less charges all usage. Errors are printed and replaced by a
 * fallback result instead of propagating.
 */
package unnamed;

import com.service.boss.QuotaConfig;

public final class ChargeFormatter
{
    /**
     * Sums the charge of the first five resources, so both arrays need at least five entries;
     * otherwise the index error is caught and "0元" is returned, as it is for a null or empty
     * array.
     */
    public static String calculateTotalFee(UsageResource[] chargeResources, int[] rates)
    {
        String defaultResult = "0元";
        if (chargeResources != null && chargeResources.length > 0)
        {
            try
            {
                int totalFee = 0;
                // Example: max 100, used 130, rate 150 adds 30*150 = 4500, which formats as
                // "4.50元"; max 100, used 80 adds nothing.
                for (int i = 0; i < 5; i++)
                {
                    int limit = chargeResources[i].getMax();
                    int used = chargeResources[i].getUsed();
                    if (limit > 0)
                    {
                        if ((limit - used) < 0)
                        {
                            totalFee += (used - limit) * rates[i];
                        }
                    }
                    else
                    {
                        totalFee += (used * rates[i]);
                    }
                }
                String yuan = String.format("%.2f", (float)totalFee / 1000) + "元";
                return yuan;
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
        }
        return defaultResult;
    }

    /// <summary>
    /// 根据话单资源协议和费率表描述数据
    /// </summary>
    /// <returns>string[]:0:通话时长，1:费用，2:名称</returns>
    public static String[] describeFee(UsageResource resource, int feeRate)
    {
        // Within the allowance the fee reads "套内免费" (free in plan). Over it, (used - max) *
        // feeRate / 1000 is shown and the name notes the gifted minutes (赠送). Example: max 100,
        // used 120, rate 200 gives "120分钟", "4.00元", "通话时长(赠送100分钟)".
        String[] result = new String[3];
        int max = resource.getMax();
        int used =  resource.getUsed();
        if (max > 0)
        {
            if (max - used >= 0)
            {
                result[0] = resource.getUsed() + "分钟";
                result[1] = "套内免费";
                result[2] = "通话时长";
            }
            else
            {
                result[0] = resource.getUsed() + "分钟";
                result[1] = String.format("%.2f", ((resource.getUsed() - resource.getMax()) * feeRate) / 1000f) + "元";
                result[2] = "通话时长(赠送" + resource.getMax() + "分钟)";
            }
        }
        else
        {
            result[0] = resource.getUsed() + "分钟";
            // With max 0, used 10 and rate 200, this gives "2.00元".
            result[1] =  String.format("%.2f", ((resource.getUsed() - resource.getMax()) * feeRate) / 1000f) + "元";
            result[2] = "通话时长";
        }
        return result;
    }

    /// <summary>
    /// 根据协议和套餐计算费用
    /// </summary>
    public static String[] describeFeeWithPlan(UsageResource resource, QuotaConfig plan)
    {
        // Returns {free amount, billed count, fee text, fee as a float string}, counted in items
        // (条), with plan.getMaxFree() used as the per-item rate; any exception leaves the result
        // null.
        String[] result = null;
        int max = resource.getMax();
        try
        {
            String totalDuration = null;
            String free = null;
            String totalFee = null;
            float total = 0f;
            int used = resource.getUsed();
            if (max > 0)
            {
                if (max - used >= 0)
                {
                    free = resource.getUsed() + "条";
                    totalFee = "0元";
                    total = 0f;
                    totalDuration = "0条";
                }
                else
                {
                    // Example: max 50, used 80, rate 100 gives "50条", "30条", "3.00元" and "3.0".
                    free = max + "条";
                    totalDuration = (used - max) + "条";
                    if (plan != null)
                    {
                        totalFee = String.format("%.2f", (used - max) * plan.getMaxFree() / 1000f) + "元";
                        total = ((used - max) * plan.getMaxFree() / 1000f);
                    }
                    else
                    {
                        // Without a plan, the fee text says no plan or rate is set and total stays
                        // 0.
                        totalFee = "未设置套餐或费率";
                    }
                    
                }
            }
            else
            {
                totalDuration = used + "条";
                if (plan != null)
                {
                    totalFee = String.format("%.2f", resource.getUsed() * plan.getMaxFree() / 1000f) + "元";
                    total = (resource.getUsed() * plan.getMaxFree() / 1000f);
                    // 无赠送 marks that there is no allowance.
                    free = "无赠送";
                }
                else
                {
                    free = "0元";
                    totalFee = "未设置套餐或费率";
                    total = 0;
                }
            }
            result = new String[]{free,totalDuration,totalFee,total+""};
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        return result;
    }
}
