/*
 * Helpers for an SMS-based assistant: turning the last reconciliation time into short relative
 * text, picking a carrier service number from the operator name, and loading a fixed set of SMS
 * command packages. The time comes either from the first record's history entry, when today's
 * records exist, or from the stored last_dz_date setting, and both paths apply the same hour and
 * day rules.
 */
package unnamed;

import android.content.Context;

import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.command.CommandPackage;
import cn.com.braretro.service.command.MappedVariantStore;
import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.DataRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class SmsCommandUtils {
  /**
   * Takes epoch milliseconds as a decimal string. Whole hours elapsed pick the text: under 24
   * gives HH:mm with zero padding, under 48 gives (hours / 24 + 1) days, otherwise hours / 24
   * days; under 48 hours a time on yesterday's day of year gives "1天前" instead. For example 30
   * hours gives 1 + 1 = 2, so "2天前", and 50 hours gives "2天前". A null input returns "未成功".
   */
  private static String formatRelativeTime(String dateString){
    if (dateString != null) {
      long current = Calendar.getInstance().getTimeInMillis();
      long old = Long.parseLong(dateString);
      Calendar clastDay = Calendar.getInstance();
      clastDay.roll(Calendar.DAY_OF_YEAR, -1);
      Calendar cnow = Calendar.getInstance();
      cnow.setTimeInMillis(old);
      int now = cnow.get(Calendar.DAY_OF_YEAR);
      int yesterday = clastDay.get(Calendar.DAY_OF_YEAR);
      int result = (int) ((current - old) / 3600000);
      String timeStr;
      if (result < 24) {
        if (now - yesterday == 0)
          timeStr = "1天前";
        else {
          Date cdate = new Date(Long.parseLong(dateString));
          String fen = cdate.getMinutes() < 10 ? "0" + cdate.getMinutes() : ""
              + cdate.getMinutes();
          String xiaoshi = cdate.getHours() < 10 ? "0" + cdate.getHours() : ""
              + cdate.getHours();
          timeStr = xiaoshi + ":" + fen;
        }

      } else if (result < 48) {
        if (now - yesterday == 0)
          timeStr = "1天前";
        else {
          timeStr = (result / 24 + 1) + "天前";
        }

      } else {

        timeStr = result / 24 + "天前";
      }
      return timeStr;
    }
    return "未成功";
  }
  /******
	 * 取得上次对账日期
	 */
  public static String getLastDzDateText(android.content.Context context) {
    MappedVariantStore mvs=new MappedVariantStore();
    SettingsStore2 sg = SettingsStore2.getInstance();
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String lastdate = sg.getString("last_dz_date");
    ArrayList list = AppDataUtils.getAllRecords(context);
    String returnStr = "";
    if (mvs.loadTodayRecords()!= null) {
      try{
        // Reads "modified" from the first history map of the first record; an empty list, a
        // missing key or a bad number is caught and leaves the empty string.
        HashMap map = (HashMap) AppDataUtils.queryHistory(context, ((DataRecord) list.get(0)).key).get(0);
        long current = Calendar.getInstance().getTimeInMillis();
        long old = Long.parseLong(map.get("modified").toString());
        Calendar clastDay = Calendar.getInstance();
        clastDay.roll(Calendar.DAY_OF_YEAR, -1);
        Calendar cnow = Calendar.getInstance();
        cnow.setTimeInMillis(old);
        int now = cnow.get(Calendar.DAY_OF_YEAR);
        int yesterday = clastDay.get(Calendar.DAY_OF_YEAR);
        // Same hour and day rules as formatRelativeTime, applied to the modified time in
        // milliseconds.
        int result = (int) ((current - old) / 3600000);
        if (result < 24) {
          if (now - yesterday == 0)
            returnStr = "1天前";
          else {
            Date cdate = new Date(old);
            String fen = cdate.getMinutes() < 10 ? "0"
                + cdate.getMinutes() : "" + cdate.getMinutes();
            String xiaoshi = cdate.getHours() < 10 ? "0"
                + cdate.getHours() : "" + cdate.getHours();
            returnStr = xiaoshi + ":" + fen;
          }

        } else if (result < 48) {
          if (now - yesterday == 0)
            returnStr = "1天前";
          else {
            returnStr = (result / 24 + 1) + "天前";
          }

        } else {

          returnStr = result / 24 + "天前";
        }
      }catch (Exception ex){

      }
    } else if (lastdate != null) {
      returnStr = formatRelativeTime(lastdate);
    } else {
      if (list != null && list.size() > 0) {
        returnStr = "";
      } else {
        returnStr ="";
      }
    }
    return returnStr;
  }
  public static String getOperatorServiceNumber(Context context) {
    String country = TelephonyUtils.getOperatorName(context);
    String mobile = "";
    // Only three operator names map to a service number; any other name, including null, returns
    // the empty string.
    if ("中国移动".equals(country)) {
      mobile = "10086";
    } else if ("中国联通".equals(country)) {
      mobile = "10010";
    } else if ("中国电信".equals(country)) {
      mobile = "10000";
    }
    return mobile;
  }
  public static ArrayList getSmsCommands(Context context) {
    ArrayList commandPackages = new ArrayList();
    CommandPackage pTempCmd;
    String temp="CXSPSY,KTHJZY,QXHJZY,KTG,QXG,BLKJ,BLTJ,MMCZ,MMXG";
    String[] ids = temp.split(",");
    for (int index = 0; index < ids.length; index++) {
      pTempCmd = CommandLoader.load(context,ids[index]);
      // Keeps a package only when it loaded and its id is "SMS", whichever of the nine ids was
      // requested; kept packages stay in list order.
      if (pTempCmd != null && "SMS".equals(pTempCmd.getId())) {
        commandPackages.add(pTempCmd);
      }
    }
    return commandPackages;
  }
}
