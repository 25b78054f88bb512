package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZActPrivateTest {

  @Test
  public void agreeingLeadsToTheCityAndBrandChoice() {
    ZActPrivate agreement = Robolectric.setupActivity(ZActPrivate.class);
    agreement.findViewById(2).findViewById(1).performClick();
    assertEquals(ZActCityBrand.class.getName(),
        shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
    assertTrue(agreement.isFinishing());
  }
}
