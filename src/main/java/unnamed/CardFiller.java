/*
 * Builds the ItemInfo shown on the business hall, call and traffic cards of the home page and
 * passes each one to AccountHolder.setAccount. Values come from SettingsStore2, the stored data
 * records, the monthly usage store and the traffic counters. The shared
 * system_manpange_shaow_onoff setting, when equal to true, switches each card to its plain title
 * form. formatAmount shortens the numbers shown on the hall and traffic cards, and indexOfMostUsed
 * picks the resource the call card shows.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.R;

import com.service.ZftDataBuffer;

import java.util.ArrayList;

public final class CardFiller
{
  /**
   * Returns the index of the first resource with the highest used amount, because a later equal
   * value does not replace it: used values 3, 7, 7 give index 1. The array must hold at least one
   * element, and callers check this.
   */
  private static int indexOfMostUsed(UsageResource[] usageResource)
  {
    int idx = 0;
    int best = usageResource[0].getUsed();
    for (int i = 1; i < usageResource.length; i++)
    {
      if (usageResource[i].getUsed() <= best)
        continue;
      best = usageResource[i].getUsed();
      idx = i;
    }
    return idx;
  }

  /**
   * Positive amounts with one or two digits before the point keep one decimal, and others are
   * rounded to a whole number: 5.67 gives 5.7, 12.345 gives 12.3, 123.4 gives 123 and 42 gives 42.
   * Zero and negative amounts become 0, and text that is not a number throws
   * NumberFormatException.
   */
  private static String formatAmount(String amount)
  {
      double balanceDouble = Double.valueOf(amount);
      if (balanceDouble > 0)
      {
          if ((amount.indexOf(".") == 1) || (amount.indexOf(".") == 2))
          {
              amount = String.format("%.1f", new Object[]{Double.valueOf(balanceDouble)});
          }
          else if (amount.indexOf(".") >= 3)
          {
              amount = String.valueOf(Math.round(balanceDouble));
          }
          else
          {
              amount = String.valueOf(Math.round(balanceDouble));
          }
      }
      else
      {
          amount = "0";
      }
      return amount;
  }

  public static void fillHallCard(Context context, AccountHolder holder)
  {
    ItemInfo item = new ItemInfo();
    item.startValue = 0;
    item.scale = 0.0F;
    item.visible = true;
    item.minIndex = -1;
    item.maxIndex = -1;

    // These are the record keys that may appear on the hall card; the contains test below matches
    // a key found anywhere inside this text.
    String barship = "SSHF,BASIC_SSHF,BASIC_SSQF,BASIC_SSYE,BASIC_YCYE,SSQF,SSYE,YCYE,JFSY,JFZL,BASIC_CXJF";
    SettingsStore2 preferences = SettingsStore2.getInstance();

    // The default of false means detailed cards are shown unless the setting says otherwise.
    String flag = preferences.getString("system_manpange_shaow_onoff", "false");
    // on first use, remember the first record that belongs on the business hall card
    if (preferences.getString("main_page_hall_show") == null)
    {
        // Only the position of the first matching record is saved, as text, and later calls reuse
        // it without scanning again.
        ArrayList pos = AppDataUtils.getAllRecords(context);
        if (pos != null && pos.size() > 0)
        {
            for(int i=0; i<pos.size(); i++)
            {
                if (barship.contains(((DataRecord)pos.get(i)).key))
                {
                    preferences.putString("main_page_hall_show", "" + i);
                    flag = preferences.getString("system_manpange_shaow_onoff", "false");
                    break;
                }
                else
                {
                    // When a record does not match, the flag becomes true only if the switch
                    // setting itself is unset, so when nothing matches the plain card is shown.
                    flag = preferences.getString("system_manpange_shaow_onoff", "true");
                }
            }
        }
    }
    // The saved position defaults to 0, the first record.
    int _barshipMainpage = Integer.parseInt(preferences.getString("main_page_hall_show", "0"));
    try
    {
        if (flag.equals("false"))
        {
            ArrayList allRecords = AppDataUtils.getAllRecords(context);
            // The size check keeps the saved position inside the list, since the records may have
            // changed after it was stored.
            if (allRecords != null && allRecords.size() > 0 && allRecords.size() > _barshipMainpage)
            {
                String formatBarship = formatAmount(((DataRecord)allRecords.get(_barshipMainpage)).value.toString());
                item.label = ((DataRecord)allRecords.get(_barshipMainpage)).label;
                item.format = ((DataRecord)allRecords.get(_barshipMainpage)).unit;
                // The formatted value goes into unit and the record's own unit text into format,
                // while endValue holds a drawable id.
                item.unit = formatBarship;
                item.endValue = R.drawable.yyt;
                item.minIndex = 0;
                item.maxIndex = 0;
            }
            else
            {
                item.label = "营业厅";
                item.format = "";
                item.unit = "";
                item.endValue = R.drawable.query_title_yyt;
            }
        }
        else
        {
            item.label = "营业厅";
            item.format = "";
            item.unit = "";
            item.endValue = R.drawable.query_title_yyt;
        }
        holder.setAccount(item);
    }
    catch (Exception e)
    {
        // A value that formatAmount cannot parse ends up here, and setAccount is then skipped for
        // the hall card.
        e.printStackTrace();
    }
  }

  public static void fillCallCard(AccountHolder holder)
  {
    ItemInfo item = new ItemInfo();
    item.startValue = 2;
    item.format = "分钟";
    item.visible = true;

    SettingsStore2 preferences = SettingsStore2.getInstance();
    String flag = preferences.getString("system_manpange_shaow_onoff", "false");
    // A value of 0 selects the used form; anything else, including the default 1, selects the
    // remaining form or the plain title card.
    String Callmainpage = preferences.getString("main_page_call_show", "1");
    int maxIndex = 0;

    if (flag.equals("false"))
    {
        // The BALANCEDAY setting, default 1, picks which monthly usage record is read.
        int i = Integer.valueOf(preferences.getString("BALANCEDAY", "1"));
        UsageRecord accountObj = MonthlyUsageStore.getInstance().getRecord(i);
        BillSource packinfo = accountObj.getBillSource();
        UsageResource[] items = packinfo.getResources();

        // Without a goods list the card can show only the most used resource at a full scale of
        // 100, or else the plain call statistics card.
        if (ZftDataBuffer.getInstance().getGoodsList() == null)
        {
            if (items != null && items.length > 0)
            {
                maxIndex = indexOfMostUsed(items);
                if (maxIndex >= 0)
                {
                    if (Callmainpage.equals("0"))
                    {
                        item.label = (packinfo.describeResource(items[maxIndex]) + "已用");
                        item.unit = ("" + items[maxIndex].getUsed());
                        item.endValue = R.drawable.caller;
                        item.scale = 100.0F;
                        item.minIndex = 0;
                        item.maxIndex = 1;
                    }
                    else
                    {
                        item.unit = "";
                        item.endValue = R.drawable.query_title_txtjtj;
                        item.scale = 0.0F;
                        item.label = "通话统计";
                        item.minIndex = 1;
                        item.maxIndex = -1;
                    }
                }
            }
            else
            {
                item.unit = "";
                item.endValue = R.drawable.query_title_txtjtj;
                item.scale = 0.0F;
                item.label = "通话统计";
                item.minIndex = 1;
                item.maxIndex = -1;
            }
        }
        else
        {
            // With no resources this branch sets nothing more, so the item goes out with only
            // startValue, format and visible set.
            if ((items != null) && (items.length > 0))
            {
                float callPercent;

                // pick the resource with the largest allowance
                int max = items[0].getMax();
                // maxIndex stays 0 when the first resource already has the largest allowance, and
                // a tie keeps the earlier resource.
                for (int i1 = 1; i1 < items.length; i1++)
                {
                    if (items[i1].getMax() > max)
                    {
                        max = items[i1].getMax();
                        maxIndex = i1;
                    }
                }
                if (maxIndex >= 0)
                {
                    if (Callmainpage.equals("0"))
                    {
                        // This is the percent used of the allowance: 30 used of 200 gives 15.0.
                        callPercent = items[maxIndex].getUsed() * 100.0F / items[maxIndex].getMax();
                        item.label = (packinfo.describeResource(items[maxIndex]) + "已用");
                        item.unit = ("" + items[maxIndex].getUsed());
                        item.endValue = R.drawable.caller;
                        item.scale = callPercent;
                        item.minIndex = 0;
                        item.maxIndex = 1;
                    }
                    else
                    {
                        callPercent = items[maxIndex].getRemain() * 100.0F / items[maxIndex].getMax();
                        item.label = (packinfo.describeResource(items[maxIndex]) + "剩余");
                        item.unit = ("" + items[maxIndex].getRemain());
                        item.endValue = R.drawable.caller;
                        // The remaining share is capped at 100: 250 remaining of 200 gives 125,
                        // which is shown as 100.
                        item.scale = (callPercent > 100.0F ? 100.0F : callPercent);
                        item.visible = false;
                        item.minIndex = 1;
                        item.maxIndex = 1;
                    }
                }
            }
        }
    }
    else
    {
        item.unit = "";
        item.endValue = R.drawable.query_title_txtjtj;
        item.scale = 0.0F;
        item.label = "通话统计";
        item.minIndex = 1;
        item.maxIndex = -1;
    }
    holder.setAccount(item);
  }

  public static void fillTrafficCard(Context context, AccountHolder holder)
  {
      ItemInfo item = new ItemInfo();
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
      SettingsStore2 preferences = SettingsStore2.getInstance();
      item.startValue = 1;
      item.format = "MB";
      item.visible = true;
      item.minIndex = 1;
      item.maxIndex = -1;
      String flag = preferences.getString("system_manpange_shaow_onoff", "false");
      String trafficMainpage = preferences.getString("mainpage_traffic_show", "1");
      // The limit comes from the default shared preferences, not from SettingsStore2, and -1 means
      // no limit is set.
      long trafficLimit = sharedPreferences.getLong("traffic_up_limit", -1L);
      // Usage is the sum of today's and this month's counters, and it is divided by 1024*1024
      // below to give megabytes.
      long allUseTraffic =TrafficUtils.getTodayTraffic(context) + TrafficUtils.getMonthTraffic(context, sharedPreferences);
      if (flag.equals("true"))
      {
          item.label = "流量统计";
          item.unit = "";
          item.endValue = R.drawable.icon_traffic_card;
          item.scale = 0.0F;
          item.visible = true;
      }
      else
      {
          if (trafficLimit > 0L)
          {
              float trafficPercent;
              if (trafficMainpage.equals("0"))
              {
                  String formatTraffic;
                  // Bytes become megabytes before formatting: 5,242,880 bytes give 5.0, which is
                  // shown as 5.0.
                  formatTraffic = formatAmount("" + allUseTraffic /(1024.0D * 1024.0D));
                  // This is the used share of the limit, capped at 100: 50 MB of 200 MB gives 25.
                  trafficPercent = allUseTraffic * 100.0F / trafficLimit >100.0F ? 100.0F : allUseTraffic * 100.0F / trafficLimit;
                  item.label = "流量已用";
                  item.unit = formatTraffic;
                  item.endValue = R.drawable.query_title_llyy;
                  item.scale = trafficPercent;
                  item.minIndex = 0;
                  item.maxIndex = 1;
              }
              else
              {
                  // When usage exceeds the limit the remaining amount is negative, and
                  // formatAmount shows 0.
                  String formatTraffic = formatAmount("" + (trafficLimit - allUseTraffic) / (1024.0D * 1024.0D));
                  trafficPercent = (trafficLimit - allUseTraffic) * 100.0F / trafficLimit;
                  item.label = "流量剩余";
                  item.unit = formatTraffic;
                  item.endValue = R.drawable.query_title_llyy;
                  item.scale = trafficPercent;
                  item.visible = false;
                  // minIndex keeps its default of 1 here.
                  item.maxIndex = 1;
              }
          }
      else
      {
          // Without a limit only the used form carries a number, drawn at a full scale of 100.
          if (trafficMainpage.equals("0"))
          {
              String flowused = formatAmount("" + allUseTraffic / (1024.0D * 1024.0D));
              item.label = "流量已用";
              item.unit = flowused;
              item.endValue = R.drawable.query_title_llyy;
              item.scale = 100.0F;
              item.minIndex = 0;
              item.maxIndex = 1;
          }
          else
          {
              item.label = "流量统计";
              item.unit = "";
              item.endValue = R.drawable.icon_traffic_card;
              item.scale = 0.0F;
          }
           }
      }
      holder.setAccount(item);
  }
}
