package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SmsCommandUtilsTest {
  @Test
  public void serviceNumberFollowsTheSimsOperator() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowTelephonyManager sim = shadowOf(app.getSystemService(TelephonyManager.class));
    sim.setSimOperator("46001");
    assertEquals("10010", SmsCommandUtils.getOperatorServiceNumber(app));
    sim.setSimOperator("46003");
    assertEquals("10000", SmsCommandUtils.getOperatorServiceNumber(app));
    sim.setSimOperator("310260");
    assertEquals("", SmsCommandUtils.getOperatorServiceNumber(app));
  }
}
