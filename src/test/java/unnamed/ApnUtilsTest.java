package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApnUtilsTest {
  /** The phone's carriers table (content://telephony/carriers and its preferapn row). */
  public static class Carriers extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
      db = SQLiteDatabase.create(null);
      db.execSQL("create table carriers(_id integer primary key, name, numeric, mcc, mnc, apn, user,"
          + " password, proxy, port, mmsc, mmsproxy, mmsport, type, current)");
      db.execSQL("create table preferred(apn_id)");
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      if ("preferapn".equals(uri.getLastPathSegment()))
        return db.rawQuery("select apn_id as _id from preferred", null);
      return db.query("carriers", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return ContentUris.withAppendedId(uri, db.insert("carriers", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      db.delete("preferred", null, null);
      db.insert("preferred", null, values);
      return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }
  }

  @Test
  public void wapAccessPointIsWrittenWithItsGatewayAndBecomesThePreferredOne() {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildContentProvider(Carriers.class).create("telephony");
    ApnUtils.saveApn(app, ApnUtils.buildCmwapApnFromSim("中国移动cmwap"), true);

    assertEquals(1, ApnUtils.queryApns(app, "中国移动cmwap", "cmwap").size());
    DeviceInfo2 preferred = new ApnReader(app).getPreferredApn();
    assertEquals("cmwap", preferred.getImei());
    assertEquals("10.0.0.172", preferred.getPhoneNumber());
    assertEquals("80", preferred.getNetworkType());
    assertEquals("46000", preferred.getOperatorCode());
  }
}
