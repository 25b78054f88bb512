package cn.com.tc.assistant.act;

import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;

import com.evteria.android.provider.SmsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZActSmsDetailTest {

  @Test
  public void listsTheSmsSentThisPeriodWithItsFee() {
    // a sent SMS of this period as the SMS log transfer stores it
    ContentValues sms = new ContentValues();
    sms.put(SmsContract.ADDRESS, "13912345678");
    sms.put(SmsContract.DATE, System.currentTimeMillis() - 60000);
    sms.put(SmsContract.TYPE, 2);
    sms.put(SmsContract.BODY, "到了");
    sms.put(SmsContract.OPER, "LOCAL");
    sms.put(SmsContract.MONEY, 100);
    sms.put(SmsContract.FLAG, 0);
    RuntimeEnvironment.getApplication().getContentResolver().insert(SmsContract.CONTENT_URI, sms);
    ZActSmsDetail detail = Robolectric.setupActivity(ZActSmsDetail.class);
    // no contact name before the number
    assertNotNull(Views.find(detail.getWindow().getDecorView(), " \n13912345678"));
    assertNotNull(Views.find(detail.getWindow().getDecorView(), "0.1元"));
  }
}
