package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZCallAddOtherNumberPageTest {

  private static void add(ZCallAddOtherNumberPage screen, String number) {
    screen.findViewById(2).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(dialog).getView()).setText(number);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void numberOfTwoDigitsIsRefused() {
    Application app = RuntimeEnvironment.getApplication();
    SettingsStore2.init(app);
    // As ZCallOtherNumberSetting opens it, on a plan without an "other" rule yet.
    ZCallAddOtherNumberPage screen = Robolectric.buildActivity(ZCallAddOtherNumberPage.class,
        new Intent(app, ZCallAddOtherNumberPage.class)).setup().get();
    add(screen, "12");
    add(screen, "12345");
    Object numbers = null;
    for (Object rule : ZftDataBuffer.getInstance().getSubscriptionSettings().getSupplementList())
      if (((NumberRule) rule).getType() == ContactGroupType.other)
        numbers = ((NumberRule) rule).getNumbers();
    assertEquals(Arrays.asList("12345"), numbers);
  }
}
