package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActAboutTest {

  @Test
  public void showsTheDataVersionInTheLabelColour() {
    SettingsStore2.getInstance().putString("VersionID", "Data_1_2_0_3_7");
    ZActAbout about = Robolectric.setupActivity(ZActAbout.class);
    TextView version = Views.find(about.getWindow().getDecorView(), "数据版本：");
    assertNotNull(version);
    assertEquals("数据版本：Data_1_2_0_3_7", version.getText().toString());
    assertEquals(about.getResources().getColor(R.color.about_text), version.getCurrentTextColor());
  }
}
