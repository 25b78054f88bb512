package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Static helpers for traffic totals, billing-cycle dates, APN lookup and device state. Every date
 * calculation reads the device's current local date at call time.
 */
public final class TrafficUtils {

  /**
   * Calculates the number of days until a specific day of the month.
   * 
   * @param dayOfMonth The target day of the month
   * @return number of days remaining
   */
  public static int daysUntil(int dayOfMonth) {
    // The result is always 1 or more. If today is the target day itself, a whole month is
    // returned. E.g. on the 20th with target 5 in a 30-day month: 5 + 30 - 20 = 15.
    final Calendar calendar = Calendar.getInstance();
    final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

    // The comparison is strict, so the same day falls through to the next-month branch.
    if (currentDay < dayOfMonth) {
      return dayOfMonth - currentDay;
    }

    final int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    return dayOfMonth + daysInMonth - currentDay;
  }

  /**
   * Validates and adjusts the day of the month based on the current month and year.
   * 
   * @param dayOfMonth The day to validate/adjust
   * @param month The month number (1-12)
   * @return Adjusted day of the month
   */
  private static int clampDayOfMonth(int dayOfMonth, int month) {
    // Only 31 is lowered for the 30-day months; 29 and 30 pass through unchanged for them.
    if ((dayOfMonth == 31)
        && ((month == 4) || (month == 6) || (month == 9) || (month == 11))) {
      // Change to 30 days when the month is short.
      dayOfMonth = 30;
    }

    // In February any day from 28 to 31 becomes the month's last day. A leap year here is any year
    // divisible by 4, and it is always the current year, whatever month is passed.
    if (((dayOfMonth >= 28) && (dayOfMonth <= 31)) && (month == 2)) {
      // February has 29 days in leap years, 28 otherwise.
      final int year = Calendar.getInstance().get(Calendar.YEAR);
      dayOfMonth = (year % 4) == 0 ? 29 : 28;
    }

    return dayOfMonth;
  }

  /**
   * Retrieves the total traffic for the current day.
   * 
   * @param ctx Application context
   * @return Total traffic in bytes for today
   */
  public static long getTodayTraffic(Context ctx) {
    // Returns 0 when the sum is unavailable or on any exception, including a null cursor. The
    // stored date must use the same yyyy-MM-dd text that getTodayDate produces.
    Cursor cursor = null;
    try {
      final ContentResolver contentResolver = ctx.getContentResolver();
      final String currentDate = getTodayDate();
      cursor = contentResolver.query(TrafficProvider.NETWORK_URI,
          new String[] { "sum(sent+received)" }, "date=?",
          new String[] { currentDate }, null);
      if (cursor.moveToFirst()) {
        return cursor.getLong(0);
      }
    } catch (Exception err) {
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    return 0L;
  }

  /**
   * Retrieves the monthly traffic usage based on the billing cycle.
   * 
   * @param ctx Application context
   * @param settings Settings store
   * @return Monthly traffic in bytes
   */
  public static long getMonthTraffic(Context ctx, SharedPreferences settings) {
    Cursor cursor = null;
    long trafficUsed = 0L;
    // The cycle id defaults to 0 when no cycle has been stored.
    final long balanceCycleId = settings.getLong("traffic_month_balance_id", 0L);
    try {
      cursor = ctx.getContentResolver().query(TrafficProvider.MONTH_URI, null, "balance_id=?",
          new String[] { String.valueOf(balanceCycleId) }, null);
      // No matching rows means 0 used.
      if (cursor == null || !cursor.moveToFirst()) {
        return trafficUsed;
      }

      long received = 0L;
      long sent = 0L;
      do {
        received += cursor.getLong(cursor.getColumnIndex("received"));
        sent += cursor.getLong(cursor.getColumnIndex("sent"));
      } while (cursor.moveToNext());

      trafficUsed = received + sent;
    } catch (Exception ex2) {
      Log.d("~~~~~~~~~~~~~~~~~~~~~~~", String.valueOf(ex2.getMessage()));
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    return trafficUsed;
  }
  
  /**
   * Rounds a value to two decimal places; the second parameter is not used.
   */
  public static Double roundTo(double num, int decimalPlace) {
    Double result = null;
    try {
      double factor = Math.pow(10.0D, 2.0D);
      // Rounds half up to two places. E.g. 1.006 gives floor(100.6 + 0.5) / 100 = 1.01.
      result = (Math.floor(num * factor + 0.5D) / factor);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * Gets the current date in yyyy-MM-dd format.
   * 
   * @return Today's date string
   */
  public static String getTodayDate() {
    final Calendar calendar = Calendar.getInstance();
    // A new formatter is made on each call because SimpleDateFormat instances are not thread-safe.
    // The pattern must match the date column queried in getTodayTraffic.
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    return dateFormat.format(calendar.getTime());
  }

  /**
   * Retrieves the APN ID for WAP or NET connection.
   * 
   * @param ctx Application context
   * @param targetType 1 for WAP, 0 for NET
   * @return APN ID or null if not found
   */
  public static String getApnId(Context ctx, int targetType) {
    // Only APN rows marked current are scanned, and "mms" rows are skipped. With 1, the first row
    // whose proxy equals the fixed address is chosen. With 0, the first row with any other or null
    // proxy is chosen. Any other value returns null.
    String apnId = null;
    
    final Uri uri = Uri.parse("content://telephony/carriers");
    final Cursor cursor = ctx.getContentResolver().query(
        uri, null, "current=?", new String[] { String.valueOf(1) }, null);
    
    if (cursor == null) {
      return apnId;
    }

    try {
      String proxy = null;
      
      if (cursor.moveToFirst()) {
        do {
          // Skip MMS APN
          final String apnType = cursor.getString(cursor
              .getColumnIndex("type"));
          if ("mms".equals(apnType)) {
            continue;
          }

          proxy = cursor.getString(cursor.getColumnIndex("proxy"));
          
          // Check if proxy contains WAP details
          if ((proxy != null) && (proxy.equals("010.000.000.172"))) {
            if (targetType == 1) {
              apnId = cursor.getString(cursor
                  .getColumnIndex("_id"));
              // The finally block still closes the cursor after this early return.
              return apnId;
            }
          } else {
            if (targetType == 0) {
              apnId = cursor.getString(cursor
                  .getColumnIndex("_id"));
              return apnId;
            }
          }
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return apnId;
  }

  /**
   * Checks if a string represents a numeric value.
   * 
   * @param value String to check
   * @return true if numeric, false otherwise
   */
  public static boolean isNumeric(String value) {
    // Accepts anything Double.valueOf parses, such as "NaN", "Infinity" and text with surrounding
    // whitespace. Null throws, so it returns false.
    try {
      Double.valueOf(value).doubleValue();
      return true;
    } catch (Exception err) {
      return false;
    }
  }

  /**
   * Safely converts string to double.
   * 
   * @param value String to convert
   * @return Parsed double or -1 on error
   */
  public static double parseDouble(String value) {
    try {
      return Double.parseDouble(value);
    } catch (Exception err) {
      // A parsed "-1" cannot be told apart from this failure value.
      return -1.0D;
    }
  }

  /**
   * Gets the device uptime in seconds.
   * 
   * @return System uptime in seconds
   */
  public static int getUptimeSeconds() {
    // /proc/uptime starts with seconds since boot as a decimal. Only the digits before the '.' are
    // read, and 20 bytes is enough for them.
    final byte[] buffer = new byte[20];
    long uptime = 0L;
    int bytesRead = -1;
    RandomAccessFile reader = null;
    
    try {
      reader = new RandomAccessFile(new File("/proc/uptime"), "r");
      bytesRead = reader.read(buffer);
    } catch (Exception ex) {
    } finally {
      try {
        if (reader != null) {
          reader.close();
          reader = null;
        }
      } catch (Exception ex2) {}
    }
    
    int index = 0;
    // 48 to 57 are the ASCII codes for '0' to '9'.
    while ((index < bytesRead)
        && ((buffer[index] >= 48) && (buffer[index] <= 57))) {
      uptime = uptime * 10L + (buffer[index] - 48);
      index++;
    }
    
    // A failed read leaves bytesRead at -1, skips the loop and returns -1. A parsed uptime of 0
    // also returns -1.
    return (uptime == 0L) ? -1 : (int) uptime;
  }

  /**
   * Checks if mobile data is enabled on the device.
   * 
   * @param ctx Application context
   * @return true if mobile data is enabled, false otherwise
   */
  public static boolean isMobileDataEnabled(Context ctx) {
    // Only the value "1" counts as enabled. A missing row, a null cursor or any exception means
    // false.
    Cursor cursor = null;
    String mobileDataStatus = null;
    
    try {
      final Uri uri = Uri.parse("content://settings/secure");
      cursor = ctx.getContentResolver().query(uri, null, "name=?",
          new String[] { "mobile_data" }, null);
      if ((cursor != null) && (cursor.moveToFirst())) {
        mobileDataStatus = cursor.getString(cursor.getColumnIndex("value"));
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }
    
    return ((mobileDataStatus != null) && ("1".equals(mobileDataStatus)));
  }

  /**
   * Lists the dates of the current billing cycle.
   * 
   * @param billingDay Day of the month
   * @return String array of dates (MM-dd format)
   */
  public static String[] getBillingDates(int billingDay) {
    // Returns each day of the current billing cycle as MM-dd, from the last billing day up to the
    // day before the next one. Returns null when billingDay is outside 1 to 31.
    String[] result = null;
    if ((billingDay <= 0) || (billingDay > 31)) {
      return result;
    }

    final List days = new ArrayList();

    final int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    
    // Before this month's billing day, the cycle began last month. E.g. billingDay 15 on March 10
    // gives Feb 15 to Feb 28 or 29, then Mar 1 to Mar 14.
    if (currentDate < billingDay) {
      // Less than dayOfMonth
      final Calendar prevCalendar = Calendar.getInstance();
      // The 0-based current month is the 1-based previous month; January maps to December.
      int currentMonth = prevCalendar.get(Calendar.MONTH);
      if (currentMonth == 0) {
        currentMonth = 12;
      }
      // Moving the calendar back a month first makes each later set(DATE) land in the previous
      // month.
      prevCalendar.add(Calendar.MONTH, -1);
      final int startDay = clampDayOfMonth(billingDay, currentMonth);
      
      // Previous month
      for (int day = startDay; day <= daysInMonth(currentMonth); day++) {
        prevCalendar.set(Calendar.DATE, day);
        days.add("" + dateFormat.format(prevCalendar.getTime()));
      }

      // Current month
      final Calendar nextCalendar = Calendar.getInstance();
      final int nextMonth = nextCalendar.get(Calendar.MONTH) + 1;
      nextCalendar.set(Calendar.MONTH, nextCalendar.get(Calendar.MONTH));
      final int endDay = clampDayOfMonth(billingDay, nextMonth);
      
      // Stops before endDay, because the billing day itself opens the next cycle.
      for (int day = 1; day < endDay; day++) {
        nextCalendar.set(Calendar.DATE, day);
        days.add("" + dateFormat.format(nextCalendar.getTime()));
      }
    } else {
      // >= dayOfMonth
      // Current month
      final Calendar prevCalendar = Calendar.getInstance();
      // On or after the billing day, the cycle runs from this month's billing day into next month.
      prevCalendar.set(Calendar.MONTH, prevCalendar.get(Calendar.MONTH));
      final int prevMonth = prevCalendar.get(Calendar.MONTH) + 1;
      final int startDay = clampDayOfMonth(billingDay, prevMonth);
      
      for (int day = startDay; day <= daysInMonth(prevMonth); day++) {
        prevCalendar.set(Calendar.DATE, day);
        days.add("" + dateFormat.format(prevCalendar.getTime()));
      }

      // Next month
      final Calendar nextCalendar = Calendar.getInstance();
      // If today's day does not exist next month, add clamps to that month's last day, so the
      // calendar stays in the intended month.
      nextCalendar.add(Calendar.MONTH, 1);
      int nextMonth = nextCalendar.get(Calendar.MONTH) + 1;
      int endDay = clampDayOfMonth(billingDay, nextMonth);
      nextCalendar.set(Calendar.DATE, endDay);
      
      for (int day = 1; day < endDay; day++) {
        nextCalendar.set(Calendar.DATE, day);
        days.add("" + dateFormat.format(nextCalendar.getTime()));
      }
    }

    // Convert result
    if (days.size() > 0) {
      result = new String[days.size()];
      for (int i = 0; i < days.size(); i++) {
        result[i] = (String) days.get(i);
      }
      days.clear();
    }
    
    return result;
  }

  /**
   * Gets the Android SDK version.
   * 
   * @return SDK version number
   */
  public static int getSdkVersion() {
    // 3 is the fallback when the property is missing or is not an integer.
    int sdkVersion = 3;
    final String version = DeviceInfo.getSystemProperty("ro.build.version.sdk");
    
    try {
      if (version != null) {
        sdkVersion = Integer.parseInt(version);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    return sdkVersion;
  }

  /**
   * Determines the number of days in a given month.
   * 
   * @param month Month number (1-12); any other value is treated as February
   * @return Number of days in the month
   */
  private static int daysInMonth(int month) {
    // Takes a 1-based month. It uses the same divisible-by-4 rule on the current year as
    // clampDayOfMonth.
    int days = 0;
    switch (month) {
    case 1:
    case 3:
    case 5:
    case 7:
    case 8:
    case 10:
    case 12:
      days = 31;
      break;
    case 4:
    case 6:
    case 9:
    case 11:
      days = 30;
      break;
    default:
      final int year = Calendar.getInstance().get(Calendar.YEAR);
      days = (year % 4) == 0 ? 29 : 28;
    }
    
    return days;
  }
}
