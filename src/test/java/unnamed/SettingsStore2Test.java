package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStore2Test {

  @Test
  public void committedValueIsReadByANewInstance() {
    SettingsStore2.init(RuntimeEnvironment.getApplication());
    SettingsStore2.getInstance().putString("BALANCEDAY", "12");
    SettingsStore2.getInstance().commit();

    SettingsStore2.init(RuntimeEnvironment.getApplication());
    assertEquals(12, SettingsStore2.getInstance().getInt("BALANCEDAY", 1));
    assertNull(SettingsStore2.getInstance().getString("UID"));
  }
}
