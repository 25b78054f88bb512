package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.com.tc.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZActNumberAllTest {

  @Test
  public void tappingAnEmergencyNumberOpensTheDialerWithIt() {
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("category", 1);
    ZActNumberAll all = Robolectric.buildActivity(ZActNumberAll.class, intent).setup().get();
    ListView list = (ListView) all.findViewById(R.id.lvPhoneAll);
    list.performItemClick(null, 0, 0);
    Intent dial = shadowOf(all).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:110", dial.getDataString());
  }
}
