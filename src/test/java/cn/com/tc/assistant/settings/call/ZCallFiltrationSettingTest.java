package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.act.ZActCallDetail;

import com.evteria.android.provider.CallsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZCallFiltrationSettingTest {

  private static void call(String number, int money) {
    ContentValues call = new ContentValues();
    call.put(CallsContract.NUMBER, number);
    call.put(CallsContract.DATE, System.currentTimeMillis() - 60000);
    call.put(CallsContract.TALK_DURATION, 75);
    call.put(CallsContract.MONEY, money);
    call.put(CallsContract.FLAG, 0);
    RuntimeEnvironment.getApplication().getContentResolver().insert(CallsContract.CONTENT_URI, call);
  }

  private static void await(View root, String text, boolean shown) throws InterruptedException {
    for (int i = 0; i < 100 && (Views.find(root, text) != null) != shown; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void moneyRangeFilterLeavesOnlyTheDearCallInTheDetail() throws Exception {
    call("13912345678", 400);
    call("02087654321", 5000);
    ZActCallDetail detail = Robolectric.setupActivity(ZActCallDetail.class);
    View list = detail.getWindow().getDecorView();
    await(list, "13912345678", true);
    Views.tap(list, "筛选");
    ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
    ZCallFiltrationSetting filter = Robolectric.buildActivity(ZCallFiltrationSetting.class, opened.intent).setup().get();
    Views.tap(filter.getWindow().getDecorView(), "金额范围");
    AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
    filter.minEdit.setText("1");
    filter.maxEdit.setText("10");
    range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Views.tap(filter.getWindow().getDecorView(), "确定筛选");
    assertTrue(filter.isFinishing());
    shadowOf(detail).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

    await(list, "13912345678", false);
    assertNull(Views.find(list, "13912345678"));
    assertNotNull(Views.find(list, "02087654321"));
  }
}
