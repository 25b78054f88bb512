package cn.com.tc.assistant.act;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Looper;

import com.evteria.android.provider.CallsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZActCallDetailTest {

  @Test
  public void billedCallIsListedAndDeletingHidesIt() throws Exception {
    // a call of this period as the call-log billing stores it
    ContentValues call = new ContentValues();
    call.put(CallsContract.NUMBER, "13912345678");
    call.put(CallsContract.DATE, System.currentTimeMillis() - 60000);
    call.put(CallsContract.TALK_DURATION, 75);
    call.put(CallsContract.MONEY, 400);
    call.put(CallsContract.FLAG, 0);
    RuntimeEnvironment.getApplication().getContentResolver().insert(CallsContract.CONTENT_URI, call);
    ZActCallDetail detail = Robolectric.setupActivity(ZActCallDetail.class);
    // the list is queried on a worker thread
    for (int i = 0; i < 100 && Views.find(detail.getWindow().getDecorView(), "13912345678") == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(Views.find(detail.getWindow().getDecorView(), "13912345678"));

    detail.onItemLongClick(null, null, 0, 0);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // delete
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // and again after the delete
    for (int i = 0; i < 100 && Views.find(detail.getWindow().getDecorView(), "13912345678") != null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNull(Views.find(detail.getWindow().getDecorView(), "13912345678"));
  }
}
