package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tc.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

  @Test
  public void menuRecreatedAfterATapStillShowsTheMenu() {
    ActivityController<ZActNumberAll> menu = Robolectric.buildActivity(ZActNumberAll.class, new Intent(Intent.ACTION_VIEW)).setup();
    ((ListView) menu.get().findViewById(R.id.lvPhoneAll)).performItemClick(null, 0, 0);
    assertEquals(1, shadowOf(menu.get()).getNextStartedActivity().getIntExtra("category", 0));
    menu.recreate(); // e.g. on rotation
    assertEquals("常用号码及归属地查询", ((TextView) menu.get().findViewById(R.id.tvContactFriendTitle)).getText().toString());
  }
}
