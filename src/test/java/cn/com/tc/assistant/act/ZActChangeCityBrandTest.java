package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.evteria.android.provider.CallsContract;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerStub;
import unnamed.RegionData;
import unnamed.RegionInfo;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActChangeCityBrandTest {
  private final SettingsStore2 s = SettingsStore2.getInstance();
  private ServerStub server;
  private RegionData regions;

  /** Registered in province `from`, with no phone number stored: the change screen. */
  private ZActChangeCityBrand open(int from) {
    regions = new RegionData(RuntimeEnvironment.getApplication());
    regions.loadRegions();
    RegionInfo province = regions.getProvince(from);
    RegionInfo city = (RegionInfo) province.children.get(0);
    String[][] values = {{"PID", "" + province.code}, {"CITYID", "" + city.code}, {"Carrier", "CMCC"},
        {"Brand", "30000"}, {"provincename", province.message}, {"cityname", city.message},
        {"operatorname", "中国移动"}, {"brandname", "神州行"}, {"BALANCEDAY", "1"}};
    for (String[] kv : values) s.putString(kv[0], kv[1]);
    Views.onWifi();
    return Robolectric.setupActivity(ZActChangeCityBrand.class);
  }

  /** Registered in province `from`, the user picks province `to` and confirms; the next dialog. */
  private AlertDialog change(int from, int to) throws Exception {
    ZActChangeCityBrand change = open(from);
    change.findViewById(0).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(to);
    change.findViewById(2).findViewById(1).performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("" + regions.getProvince(to).code, s.get("PID"));
    for (int i = 0; i < 200 && (ShadowAlertDialog.getLatestAlertDialog() == confirm
        || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void confirmingWithNothingChangedSaysSoAndSendsNothing() {
    ZActChangeCityBrand change = open(0);
    change.findViewById(2).findViewById(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("设置项未改变", ShadowToast.getTextOfLatestToast());
    assertFalse(change.isFinishing());
  }

  @Test
  public void leavingAfterAFailedRegistrationRestoresTheOldRegion() throws Exception {
    System.setProperty("tc.server", "http://127.0.0.1:1"); // nothing listens there
    change(0, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    RegionInfo old = regions.getProvince(0);
    assertEquals("" + old.code, s.get("PID"));
    assertEquals(((RegionInfo) old.children.get(0)).message, s.get("cityname"));
  }

  @Test
  public void newRegionIsRegisteredAndTheOldCallsAreCleared() throws Exception {
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    Views.phoneLogs();
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    ContentValues call = new ContentValues();
    call.put(CallsContract.NUMBER, "13912345678");
    resolver.insert(CallsContract.CONTENT_URI, call);
    AlertDialog done = change(1, 0); // to 北京, whose data the stand-in serves
    assertEquals("您修改了城市信息,是否需要重设套餐", shadowOf(done).getMessage().toString());
    Cursor calls = resolver.query(CallsContract.CONTENT_URI, null, null, null, null);
    assertEquals(0, calls.getCount());
    calls.close();
  }

  @After
  public void clearServer() {
    System.clearProperty("tc.server");
    if (server != null) server.stop();
  }
}
