/*
 * Builds per-app traffic summaries for a billing period from a traffic content provider.
 * getBillingPeriod turns a billing day of the month into start and end date strings, getPackageIds
 * lists the package ids with rows in that range, and buildTrafficItems sums each package's
 * received and sent bytes for mobile data or wifi, formats them and attaches an icon and label.
 * Icons and labels are cached per package id, and a miss is filled by matching the id, read as a
 * numeric uid, against installed packages.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import cn.com.tc.assistant.net.AppInfo;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class TrafficManager {
  /**
   * Both caches are keyed by the package id string and filled only by loadAppInfo;
   * buildTrafficItems uses them only when both hold the id.
   */
  private HashMap iconCache = new HashMap();
  private HashMap labelCache = new HashMap();
  private static TrafficManager instance;
  private AppInfo[] appItems;
  /**
   * Created once; getPackageIds appends to it on each call and returns this same list.
   */
  private List packageIds;

  public static TrafficManager getInstance() {
    if (instance == null) {
      instance = new TrafficManager();
    }
    return instance;
  }

  /**
   * Parses uid as an int and scans installed packages, including ones flagged as uninstalled, for
   * the first with that uid. On a match it caches and sets the icon and label and returns true; a
   * null argument, a non-numeric uid, no match or any exception gives false.
   */
  private boolean loadAppInfo(Context context,AppInfo info,String uid){

    if(info == null || uid == null)
      return false;

    try {
      PackageManager pm = context.getPackageManager();
      List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
      for(PackageInfo packageInfo : list){
        if(packageInfo.applicationInfo.uid == Integer.parseInt(uid.trim())){

          Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
          String label = packageInfo.applicationInfo.loadLabel(pm).toString();

          iconCache.put(uid,icon);
          labelCache.put(uid,label);

          info.icon = icon;
          info.label = label;

          return true;
        }
      }
    }catch (Exception e){

    }

    return false;
  }

  /**
   * Returns {start, end} as yyyy-MM-dd. Day 31 becomes 30 in April, June, September and November,
   * and 28 to 31 becomes 29 in February of a year divisible by 4, else 28. Before that day in the
   * month the period runs from last month to this month, otherwise from this month to next, with
   * last or next month's day clamped to its length. For example day 15 on 10 March gives 15
   * February to 15 March; on 20 March it gives 15 March to 15 April.
   */
  public static String[] getBillingPeriod(int Day){
    String[] s = new String[2];
    String startday = null;
    String endday = null;

    Calendar c = Calendar.getInstance();
    int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
    int currentMonth = c.get(Calendar.MONTH) + 1;
    if(Day == 31 && (currentMonth == 4 || currentMonth == 6 || currentMonth == 9 || currentMonth == 11)){
      Day = 30;
    }
    if(Day >= 28 && Day <= 31 && currentMonth == 2){
      Calendar calendar = Calendar.getInstance();
      int currentYear = calendar.get(Calendar.YEAR);
      int leap = currentYear % 4;
      if(0 == leap){
        Day = 29;
      }else{
        Day = 28;
      }
    }
    if(dayOfMonth < Day){
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MONTH, -1);
      calendar.set(Calendar.DATE,Math.min(Day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
      Date date = calendar.getTime();
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      startday = simpleDateFormat.format(date);

      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.DATE,Day);
      int month2 = cal.get(Calendar.MONTH);
      cal.set(Calendar.MONTH, month2);
      Date date2 = cal.getTime();
      SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
      endday = simpleDateFormat2.format(date2);
    }else{
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.DATE,Day);
      int month = calendar.get(Calendar.MONTH);
      calendar.set(Calendar.MONTH,month);
      Date date = calendar.getTime();
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      startday = simpleDateFormat.format(date);

      Calendar cal = Calendar.getInstance();
      cal.add(Calendar.MONTH,1);
      cal.set(Calendar.DATE,Math.min(Day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
      Date date2 = cal.getTime();
      SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
      endday = simpleDateFormat2.format(date2);
    }

    s[0] = startday;
    s[1] = endday;

    return s;
  }

  public final List getPackageIds(Context context,int Day){
    if (this.packageIds == null) {
      this.packageIds = new ArrayList();
    }

    String[] s = getBillingPeriod(Day);

    if (s == null) {
      return null;
    } else {
      Cursor cursor = null;
      try{
        // Includes the start day and excludes the end day; the selection ends with group by
        // package_id, which collapses rows to one per package. Query errors are swallowed and the
        // ids gathered so far are returned.
        cursor = context.getContentResolver().query(TrafficProvider.DAY_PACKAGE_URI, null,"(date>=? and date<?) group by package_id ", new String[] { s[0], s[1] },
            null);
        if(cursor!=null&&cursor.moveToFirst()){
          do {
            int packageColumnIndex = cursor.getColumnIndex("package_id");
            String packageid = cursor.getString(packageColumnIndex);
            this.packageIds.add(packageid);
          }while (cursor.moveToNext());
        }

      }catch (Exception e){

      }finally {
        if(cursor!=null)
          cursor.close();
      }

      return packageIds;
    }
  }

  public final AppInfo[] buildTrafficItems(Context context,int Day,int type,List listPackageID,boolean flag){

    long receivedFlow = 0L;
    long sentFlow = 0L;
    String receivedFlowString = null;
    String sentFlowString = null;
    String totalSummary = null;
    long totalFlow = 0L;
    String packageId = null;
    Drawable drawable = null;
    String label = null;
    AppInfo info = null;
    Cursor cursor = null;
    String[] div = null;

    // A null id list returns null; so does a list where no package has traffic and a known app,
    // instead of an empty array.
    if (listPackageID == null) {
      return null;
    } else {
      List items = new ArrayList();
      try{
        div = getBillingPeriod(Day);
        if (div == null) {
          return null;
        }

        if(listPackageID.size() > 0){
          for(int i = 0; i< listPackageID.size(); i++){
            packageId = (String)listPackageID.get(i);
            if(packageId != null){

              // each package gets its own cursor and its own totals
              if(cursor!=null)
                cursor.close();
              receivedFlow = 0L;
              sentFlow = 0L;

              cursor = context.getContentResolver().query(TrafficProvider.DAY_PACKAGE_URI,null,"package_id=? and date>=? and date<?",new String[] { packageId, div[0], div[1] },null);
              if(cursor!=null&&cursor.moveToFirst()){
                do {
                  // Type 1 sums the gprs columns and type 2 the wifi columns; any other type
                  // leaves both totals at 0, so the package is skipped.
                  if(type == 1){
                    int gprsreceivedColumnIndex = cursor.getColumnIndex("gprsreceived");
                    receivedFlow += cursor.getLong(gprsreceivedColumnIndex);

                    int gprssentColumnIndex = cursor.getColumnIndex("gprssent");
                    sentFlow += cursor.getLong(gprssentColumnIndex);
                  }else if(type == 2){
                    int wifireceivedColumnIndex = cursor.getColumnIndex("wifireceived");
                    receivedFlow += cursor.getLong(wifireceivedColumnIndex);

                    int wifisentColumnIndex = cursor.getColumnIndex("wifisent");
                    sentFlow += cursor.getLong(wifisentColumnIndex);
                  }
                }while (cursor.moveToNext());
              }

              // Byte counts become text: 0 or less gives "0.0MB", 1 to 1048576 give KB and larger
              // counts give MB, with two decimals in the default locale. For example 512 gives
              // "0.50KB", 2048 gives "2.00KB", 1048576 gives "1024.00KB" and 3145728 gives
              // "3.00MB".
              if(receivedFlow <= 0L){
                receivedFlowString = "0.0MB";
              }else if((receivedFlow > 0L) && (receivedFlow < 1024L)){
                receivedFlowString = String.format("%.2f",(Double)((double)receivedFlow/1024))+"KB";
              }else if(receivedFlow > 1048576L){
                receivedFlowString = String.format("%.2f",(Double)((double)receivedFlow/1048576))+"MB";
              }else{
                receivedFlowString = String.format("%.2f",(Double)((double)receivedFlow/1024))+"KB";
              }

              if(sentFlow <= 0L){
                sentFlowString = "0.0MB";
              }else if((sentFlow > 0L) && (sentFlow < 1024L)){
                sentFlowString = String.format("%.2f",(Double)((double)sentFlow/1024))+"KB";
              }else if(sentFlow > 1048576L){
                sentFlowString = String.format("%.2f",(Double)((double)sentFlow/1048576))+"MB";
              }else{
                sentFlowString = String.format("%.2f",(Double)((double)sentFlow/1024))+"KB";
              }

              // Only a total of 0 or less formats as "0.0MB", and that drops the package.
              totalFlow = receivedFlow + sentFlow;

              if(totalFlow <= 0L){
                totalSummary = "0.0MB";
              }else if((totalFlow > 0L) && (totalFlow < 1024L)){
                totalSummary = String.format("%.2f",(Double)((double)totalFlow/1024))+"KB";
              }else if(totalFlow >1048576L){
                totalSummary = String.format("%.2f",(Double)((double)totalFlow/1048576))+"MB";
              }else{
                totalSummary = String.format("%.2f",(Double)((double)totalFlow/1024))+"KB";
              }

              if(!totalSummary.equals("0.0MB") && totalSummary != null){

                info = new AppInfo();
                drawable = (Drawable)iconCache.get(packageId);
                label = (String)labelCache.get(packageId);

                // A cache hit needs both an icon and a label; otherwise loadAppInfo looks the id
                // up as a uid and fills the caches, and the package is dropped if no installed app
                // has that uid.
                if(drawable != null && label != null){

                  info.packageName = packageId;
                  // AppInfo fields carry traffic data here: className holds the received text,
                  // path the sent text, summary the total text and uid the total byte count.
                  info.className = receivedFlowString;
                  info.path = sentFlowString;
                  info.summary = totalSummary;
                  info.uid = totalFlow;
                  info.icon = drawable;
                  info.label = label;

                  items.add(info);

                  receivedFlow = 0L;
                  sentFlow = 0L;

                }else{

                  if(loadAppInfo(context,info,packageId)){

                    info.packageName = packageId;
                    info.className = receivedFlowString;
                    info.path = sentFlowString;
                    info.summary = totalSummary;
                    info.uid = totalFlow;

                    items.add(info);

                    receivedFlow = 0L;
                    sentFlow = 0L;
                  }

                }
              }

            }

          }
        }

        if(items.size() == 0)
          return null;

        if (appItems != null) {
          appItems = null;
        }
        appItems = new AppInfo[items.size()];
        for (int i = 0; i < items.size(); i++) {
          appItems[i] = (AppInfo) items.get(i);
        }
        items.clear();

        // Any exception ends the call with null; the finally block closes the last open cursor,
        // since earlier ones are closed at the top of the loop.
        return appItems;
      }catch (Exception e){
        return null;
      }finally {
        if(cursor!=null)
          cursor.close();
      }
    }
  }
}
