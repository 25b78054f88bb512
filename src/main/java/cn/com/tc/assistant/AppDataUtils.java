/*
 * Reads the app's content-provider tables and turns stored readings into display records, builds
 * the server entry URL from saved settings, makes short random tokens, and checks whether certain
 * packages are installed. The record readers share one conversion. SemantemeAnalyzer.analyze maps
 * a row's name to an SmsRecord, whose type serves as a divisor and whose body, label and address
 * fill the result. All methods are static and keep no state between calls.
 */
package cn.com.tc.assistant;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import cn.com.braretro.service.command.SemantemeAnalyzer;
import cn.com.braretro.service.command.SmsRecord;

import com.evteria.android.provider.DubContract;
import com.evteria.android.provider.VarContract;
import com.evteria.android.provider.VarhContract;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import unnamed.ApnUtils;
import unnamed.ServerHost;
import unnamed.SettingsStore2;

public final class AppDataUtils
{
  /**
   * Returns the row count of the DubContract table by asking the provider for a single count(*)
   * column. Any failure is printed and yields 0, including a null cursor, which makes moveToFirst
   * throw. The finally block closes the cursor on every path, including the early return.
   */
  public static int getRecordCount (Context context)
  {
    int count = 0;
    Cursor cursor = null;
    try
    {
      cursor = context.getContentResolver().query(
          DubContract.CONTENT_URI, new String[] { "count(*)" }, null, null, null);
      if (cursor.moveToFirst()) {
        count = cursor.getInt(0);
        return count;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return count;
  }

  /**
   * Scans the name/value rows of VarContract in order and returns a record for the first row whose
   * name equals nameIn and that analyze accepts. A match that analyze rejects does not stop the
   * scan. An empty or null nameIn never matches, so the whole table is walked and null is
   * returned, as it is when nothing matches.
   */
  public static DataRecord findRecordByName (Context context, String nameIn)
  {
    DataRecord value = null;
    new DataRecord();

    ContentResolver resolver = context.getContentResolver();
    Cursor cursor = null;
    boolean flag = true;

    cursor = resolver.query(
        VarContract.CONTENT_URI, new String[] { "name", "value" }, 
        null, null, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      while (flag) {
        if (!TextUtils.isEmpty(nameIn))
        {
          String name = cursor.getString(0);
          if (nameIn.equals(name))
          {
            SmsRecord smsRec = SemantemeAnalyzer.analyze(name);
            if (smsRec != null)
            {
              DataRecord dataRec = new DataRecord();
              // A type of 1 keeps the stored text as is, and any other type is a divisor. For
              // example, stored "2m" with type 1024 becomes 2 * 1048576 = 2097152.0, then
              // 2097152.0 / 1024 = 2048.00; stored "5120" with the same type gives 5.00.
              if (smsRec.type == 1)
              {
                String value0 = cursor.getString(1);
                dataRec.value = value0;
              } else {
                try {
                  String value0 = cursor.getString(1);
                  String data;
                  // values with an "m" suffix are megabytes
                  if (value0.contains("m"))
                    data = String.valueOf(1024 * 1024 * 
                      Double.valueOf(value0.split("m")[0]) .doubleValue());
                  else
                    data = value0;
                  // The %1$.2f pattern rounds to two decimals. If the value does not parse, the
                  // empty catch leaves dataRec.value null, while label, unit and key are still
                  // filled below.
                  String num = String.format("%1$.2f", 
                    Double.valueOf(Double.parseDouble(data) / (smsRec.type)));
                  dataRec.value = num;
                } catch (Exception e) {
                }
              }
              // The SmsRecord fields land under different names: body becomes label, label becomes
              // unit and address becomes key.
              dataRec.label = smsRec.body;
              dataRec.unit = smsRec.label;
              dataRec.key = smsRec.address;
              value = dataRec;
              break;
            }
          }
        }
        // flag is never cleared, so running past the last row and the break on a match are the
        // only ways out of the loop.
        if (!cursor.moveToNext()) {
          break;
        }
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    return value;
  }

  /**
   * Returns the resolved base followed by
   * ?method=index&UID=<UID>&bid=111&cid=4501110&pid=<PID>&cityid=<CITYID>&brand=<Brand>&c=<Carrier>&ua=<device>&cv=...
   * . The values come from SettingsStore2, and ua comes from the ro.product.device system
   * property.
   */
  public static String buildIndexUrl ()
  {
    String urlString = ServerHost.resolve("http://paygw.example:8090/PAYGW/entry.htm");
    String deviceName = ApnUtils.getSystemProperty("ro.product.device");
    StringBuilder url = new StringBuilder(urlString);
    SettingsStore2 settings = SettingsStore2.getInstance();
    String UID = settings.get("UID");
    // Each argument ends with & so the next one can be appended directly; only the final cv
    // argument has none. A null setting appears as the text null through string concatenation.
    String uid = "?method=" + "index" + "&UID=" + UID + "&";
    url.append(uid);

    // These fixed values match the BID and CID that Zft_Application.onCreate stores in the
    // settings.
    String bidKey = "bid=111&cid=4501110&";
    url.append(bidKey);

    String pidArg = "pid=" + settings.get("PID") + "&";
    url.append(pidArg);

    String cityIdArg = "cityid=" + settings.get("CITYID") + "&";
    url.append(cityIdArg);

    String brandArg = "brand=" + settings.get("Brand") + "&";
    url.append(brandArg);
    String carrierArg = "c=" + settings.get("Carrier") + "&";
    url.append(carrierArg);
    String uaArg = "ua=" + deviceName + "&";
    url.append(uaArg);
    url.append("cv=ANDROIDZFT_4.5.0");
    return url.toString();
  }

  /**
   * Returns 16 lowercase hex characters. The MD5 digest is written as 32 hex characters, and
   * substring(8, 24) keeps the middle ones, which are digest bytes 4 to 11. Null input, or a
   * runtime without MD5, gives null.
   */
  private static String md5Hex (byte[] input)
  {
    if (input != null) {
      try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(input);
        StringBuffer sb = new StringBuffer();
        byte[] bytes = md.digest();
        for (int offset = 0; offset < bytes.length; 
          offset++) {
          // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. Byte -1 becomes 255
          // and prints as ff, while 10 gets a leading 0 and prints as 0a, so every byte takes two
          // characters.
          int i = bytes[offset];
          if (i < 0)
            i += 256;
          if (i < 16)
            sb.append("0");
          sb.append(Integer.toHexString(i));
        }
        String md5 = sb.toString();
        return md5.substring(8, 24);
      }
      catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Each call hashes a fresh random UUID's text, giving a new 16-character hex string.
   */
  public static String generateRandomToken () {
    return md5Hex(UUID.randomUUID().toString().getBytes());
  }

  /**
   * Returns the VarhContract rows for one name, newest first by modified, as maps with keys value,
   * modified and unit. Unlike the other readers, every value is divided by type, so with type 1 a
   * stored "37" becomes "37.00". No matching rows gives null. So does any failure, such as a null
   * cursor, analyze returning null or an unparsable value, and the partial list is then discarded.
   */
  public static ArrayList queryHistory (Context context, String name) {
    ArrayList records = null;
    ContentResolver resolver = context.getContentResolver();
    Cursor cursor = null;
    try
    {
      cursor = resolver.query(
          VarhContract.CONTENT_URI, new String[] { "value", "modified" }, "name= ? ", 
          new String[] { name }, 
          "modified DESC");

      if ((cursor.getCount() > 0) && (cursor.moveToFirst()))
      {
        records = new ArrayList(cursor.getCount());
        boolean flag = true;
        while (flag) {
          String value = cursor.getString(0);
          SmsRecord smsRec = SemantemeAnalyzer.analyze(name);
          String data = null;
          if (value.contains("m"))
            data = String.valueOf(1024 * 1024 * 
              Double.valueOf(value.split("m")[0]) .doubleValue());
          else
            data = value;
          data = String.format("%1$.2f", 
            Double.valueOf(Double.parseDouble(
            data) / (smsRec.type)));
          // unit takes the SmsRecord's label, the same mapping that fills DataRecord.unit in the
          // other readers.
          String unit = smsRec.label;
          HashMap map = new HashMap();
          map.put("value", data);
          String modified = cursor.getString(1);
          map.put("modified", modified);
          map.put("unit", unit);
          records.add(map);
          if (!cursor.moveToNext())
            break;
        }
      }
      cursor.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      records = null;
      if (cursor != null) {
        cursor.close();
      }
    }

    return records;
  }

  /**
   * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
   * assignment means it is installed. Flags 0 asks for no extra detail, and other exceptions reach
   * the caller.
   */
  public static boolean isCnWaliSmsInstalled (Context context)
  {
    boolean installed = false;
    try
    {
      String packgeName = "cn.com.wali.walisms";
      PackageManager pm = context.getPackageManager();
      pm.getPackageInfo(packgeName, 0);
      installed = true;
    }
    catch (PackageManager.NameNotFoundException ignored)
    {
    }
    return installed;
  }

  /**
   * This and the three methods below repeat the same installed check, each with a different
   * package name.
   */
  public static boolean isWaliSmsInstalled (Context context) {
    boolean installed = false;
    try
    {
      String packgeName = "com.evteria.walisms";
      PackageManager pm = context.getPackageManager();
      pm.getPackageInfo(packgeName, 0);
      installed = true;
    }
    catch (PackageManager.NameNotFoundException ignored)
    {
    }
    return installed;
  }

  public static boolean isNetworkAssistantInstalled (Context context) {
    boolean installed = false;
    try
    {
      String packgeName = "com.evteria.NetworkAssistant";
      PackageManager pm = context.getPackageManager();
      pm.getPackageInfo(packgeName, 0);
      installed = true;
    }
    catch (PackageManager.NameNotFoundException ignored)
    {
    }
    return installed;
  }

  public static boolean isWlNetInstalled (Context context) {
    boolean installed = false;
    try
    {
      String packgeName = "cn.com.tc.wlnet";
      PackageManager pm = context.getPackageManager();
      pm.getPackageInfo(packgeName, 0);
      installed = true;
    }
    catch (PackageManager.NameNotFoundException ignored)
    {
    }
    return installed;
  }

  public static boolean isDataUsageDefenderInstalled (Context context) {
    boolean installed = false;
    try
    {
      String packgeName = "com.datausagedefender.free";
      PackageManager pm = context.getPackageManager();
      pm.getPackageInfo(packgeName, 0);
      installed = true;
    }
    catch (PackageManager.NameNotFoundException ignored)
    {
    }
    return installed;
  }

  /**
   * Returns one DataRecord for each VarContract row that analyze accepts, converted as in
   * findRecordByName, and skips rejected rows. An empty table or a null cursor gives an empty list
   * rather than null; 12 is only the starting capacity.
   */
  public static ArrayList getAllRecords (Context context)
  {
    ArrayList list = new ArrayList(12);
    ContentResolver resolver = context.getContentResolver();
    Cursor cursor = resolver.query(
        VarContract.CONTENT_URI, new String[] { "name", "value" }, 
        null, null, null);
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      do
      {
        SmsRecord smsRec = SemantemeAnalyzer.analyze(
            cursor.getString(0));
        if (smsRec != null)
        {
          DataRecord rec = new DataRecord();
          if (smsRec.type == 1) {
            String value0 = cursor.getString(1);
            rec.value = value0;
          } else {
            try {
              String value0 = cursor.getString(1);
              // If parsing fails here, rec.value stays null, but the record is still added with
              // its label, unit and key.
              if (value0.contains("m"))
                value0 = String.valueOf(1024 * 1024 * 
                  Double.valueOf(
                  value0.split("m")[0]).doubleValue());
              rec.value = String.format("%1$.2f", 
                Double.valueOf(Double.parseDouble(value0) / smsRec.type));
            }
            catch (Exception e) {
            }
          }
          rec.label = smsRec.body;
          rec.unit = smsRec.label;
          rec.key = smsRec.address;
          list.add(rec);
        }
      }while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }
    return list;
  }
}
