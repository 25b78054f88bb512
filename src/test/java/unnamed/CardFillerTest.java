package unnamed;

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
    assertEquals(2130837706, holder.getAccount().endValue);
    assertEquals(1, holder.getAccount().startValue);
  }
}
