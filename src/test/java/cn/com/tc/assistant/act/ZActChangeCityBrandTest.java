package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.RegionData;
import unnamed.RegionInfo;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActChangeCityBrandTest {

  @Test
  public void leavingAfterAFailedRegistrationRestoresTheOldRegion() throws Exception {
    RegionData regions = new RegionData(RuntimeEnvironment.getApplication());
    regions.loadRegions();
    RegionInfo province = regions.getProvince(0);
    RegionInfo city = (RegionInfo) province.children.get(0);
    SettingsStore2 s = SettingsStore2.getInstance();
    String[][] values = {{"PID", "" + province.code}, {"CITYID", "" + city.code}, {"Carrier", "CMCC"},
        {"Brand", "30000"}, {"provincename", province.message}, {"cityname", city.message},
        {"operatorname", "中国移动"}, {"brandname", "神州行"}, {"BALANCEDAY", "1"}, {"MSISDN", ""}};
    for (String[] kv : values) s.putString(kv[0], kv[1]);
    System.setProperty("tc.server", "http://127.0.0.1:1"); // nothing listens there
    Views.onWifi();
    ZActChangeCityBrand change = Robolectric.setupActivity(ZActChangeCityBrand.class);
    change.findViewById(0).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    change.findViewById(2).findViewById(1).performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("" + regions.getProvince(1).code, s.get("PID"));
    for (int i = 0; i < 200 && (ShadowAlertDialog.getLatestAlertDialog() == confirm
        || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("" + province.code, s.get("PID"));
    assertEquals(city.message, s.get("cityname"));
  }

  @After
  public void clearServer() {
    System.clearProperty("tc.server");
  }
}
