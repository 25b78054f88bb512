package unnamed;

import cn.com.tc.assistant.R;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardFillerTest {
  @Test
  public void trafficCardWithAnEmptyDisplayChoiceKeepsThePlainStatisticsCard() {
    Application app = RuntimeEnvironment.getApplication();
    SettingsStore2.init(app);
    SettingsStore2.getInstance().putString("mainpage_traffic_show", "");
    AccountHolder holder = new AccountHolder();
    CardFiller.fillTrafficCard(app, holder);
    assertEquals("流量统计", holder.getAccount().label);
    assertEquals(R.drawable.icon_traffic_card, holder.getAccount().endValue);
    assertEquals(1, holder.getAccount().startValue);
  }
}
