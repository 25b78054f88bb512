package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.service.RegisterTask;
import cn.com.tc.assistant.settings.call.ZCallFavDefultList;
import cn.com.tc.assistant.settings.call.ZCallRateSetting;
import cn.com.tc.assistant.settings.call.ZCallSetting;
import cn.com.tc.assistant.service.ResultCallback;

import com.data.ZftNative;
import com.service.ZftDataBuffer;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ServerStub;
import unnamed.AccountHolder;
import unnamed.CardFiller;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZTcSettingTest {
  private ServerStub server;
  private final SettingsStore2 settings = SettingsStore2.getInstance();

  @Before
  public void registered() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ZftNative.loadLibrary();
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    settings.put("PID", "10");
    settings.put("CITYID", "10");
    settings.put("Brand", "30000");
    // Registration (as ZActCityBrand runs it) stores YYTC_IDKEY and installs the plan data.
    final CountDownLatch registered = new CountDownLatch(1);
    new RegisterTask(Robolectric.buildActivity(android.app.Activity.class).setup().get(), new ResultCallback() {
      public void onDownloadError() {}
      public void onLimitExceeded() {}
      public void onNetworkError() {}
      public void onSuccess() { registered.countDown(); }
      public void onUpToDate() {}
    });
    assertTrue(registered.await(20, TimeUnit.SECONDS));
  }

  @After
  public void tearDown() {
    System.clearProperty("tc.server");
    server.stop();
  }

  /** Picks the plan on the plan list opened with this intent and waits for its download. */
  private static ZCallFavDefultList pick(Intent opened, String plan) throws InterruptedException {
    ZCallFavDefultList picker = Robolectric.buildActivity(ZCallFavDefultList.class, opened).setup().get();
    Views.tapItem(picker.getWindow().getDecorView(), plan);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 200 && !picker.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(picker.isFinishing());
    return picker;
  }

  @Test
  public void voicePlanPickedFromTheListIsDownloadedAndShown() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ZTcSetting plans = Robolectric.buildActivity(ZTcSetting.class, new Intent(app, ZTcSetting.class)).setup().get();
    Views.tapItem(plans.getWindow().getDecorView(), "基础套餐");
    pick(shadowOf(plans).getNextStartedActivity(), "全球通88元套餐");
    assertEquals("2", settings.get("YYTCID"));
    assertEquals("全球通88元套餐", ZftDataBuffer.getInstance().getSubscriptionSettings().getOwnerName());
    plans = Robolectric.buildActivity(ZTcSetting.class, new Intent(app, ZTcSetting.class)).setup().get();
    assertTrue(Views.find(plans.getWindow().getDecorView(), "全球通88元套餐") != null);
  }

  @Test
  public void rateTemplateImportedFromTheCallSettingsLeadsToTheRateScreen() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ZCallSetting calls = Robolectric.buildActivity(ZCallSetting.class, new Intent(app, ZCallSetting.class)).setup().get();
    Preference rates = calls.findPreference("universal");
    rates.getOnPreferenceClickListener().onPreferenceClick(rates);
    // "您是首次使用通用费率设置,是否自动导入套餐配置?" - 导入
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ZCallFavDefultList picker = pick(shadowOf(calls).getNextStartedActivity(), "全球通88元套餐");
    assertEquals(ZCallRateSetting.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    assertEquals("true", settings.get("call_setting_first_fav_set"));
  }

  @Test
  public void dataPlanPickedFromTheListIsWhollyLeftOnTheMainCard() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Views.trafficDb(app); // this phone's traffic records: none yet
    ZTcSetting plans = Robolectric.buildActivity(ZTcSetting.class, new Intent(app, ZTcSetting.class)).setup().get();
    Views.tapItem(plans.getWindow().getDecorView(), "上网套餐");
    pick(shadowOf(plans).getNextStartedActivity(), "GPRS 20元套餐");
    // the main screen's traffic card, before any traffic
    AccountHolder card = new AccountHolder();
    CardFiller.fillTrafficCard(app, card);
    assertEquals("流量剩余", card.getAccount().label);
    assertEquals("150", card.getAccount().unit);
  }
}
