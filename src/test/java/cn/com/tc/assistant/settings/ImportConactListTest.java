package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.settings.call.ZCallUnUseIpNumberSetting;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ImportConactListTest {

  @Test
  public void callLogNumberImportedOnTheExcludedNumbersPageIsStoredAndListed() {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.setupContentProvider(ImportKindnessConactListTest.CallLog.class, "call_log");
    ActivityController<ZCallUnUseIpNumberSetting> controller = Robolectric.buildActivity(
        ZCallUnUseIpNumberSetting.class, new Intent(app, ZCallUnUseIpNumberSetting.class)).setup();
    View numbers = controller.get().getWindow().getDecorView();
    Views.tap(numbers, "导入");
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从通话记录导入
    ImportConactList list = Robolectric.buildActivity(ImportConactList.class,
        shadowOf(controller.get()).getNextStartedActivity()).setup().get();
    Views.tapItem(list.getWindow().getDecorView(), "Mum");
    Views.tap(list.getWindow().getDecorView(), "导入");
    ShadowLooper.idleMainLooper();
    assertEquals("13912345678", SettingsStore2.getInstance().get("ESettingAutoIpCallNotNumbers"));

    controller.pause().resume();
    ListView shown = (ListView) numbers.findViewById(android.R.id.list);
    assertEquals("13912345678", ((Map) shown.getAdapter().getItem(0)).get("number"));
  }
}
