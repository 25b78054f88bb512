package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.settings.call.ZCallAddOtherNumberPage;
import cn.com.tc.assistant.settings.call.ZSpecialNumber;

import com.service.boss.ContactGroupType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImportOhterConactListTest {

  @Test
  public void callLogNumberImportedOnTheOtherNumbersPageLandsInTheOtherList() {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.setupContentProvider(ImportKindnessConactListTest.CallLog.class, "call_log");
    // The way there: call settings, special numbers (which sets up the plan's number rules), other numbers.
    Robolectric.buildActivity(ZSpecialNumber.class, new Intent(app, ZSpecialNumber.class)).setup();
    ZCallAddOtherNumberPage page = Robolectric.buildActivity(ZCallAddOtherNumberPage.class,
        new Intent(app, ZCallAddOtherNumberPage.class)).setup().get();
    page.findViewById(3).performClick(); // 导入
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从通话记录导入
    ImportOhterConactList list = Robolectric.buildActivity(ImportOhterConactList.class,
        shadowOf(page).getNextStartedActivity()).setup().get();
    Views.tapItem(list.getWindow().getDecorView(), "Mum");
    Views.tap(list.getWindow().getDecorView(), "导入");
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("13912345678"), ImportKindnessConactListTest.numbers(ContactGroupType.other));
  }
}
