package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.KeyEvent;

import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.timingtask.TaskManager;
import cn.com.tc.assistant.act.Views;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZHallDuiZhangSettingTest {

  @Test
  public void intervalAndUncheckedQueryAreStoredForTheTimedReconciliation() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The task list and command packages, as the data package installs them.
    File data = new File(app.getFilesDir(), "10/30000");
    data.mkdirs();
    for (String name : new String[] {"ISIYNMJEPZOGH", "GCZRPQUBQBKW"}) {
      Files.copy(new File("stubs/server-data/packages/10/30000", name).toPath(), new File(data, name).toPath());
    }
    CommandLoader.clearCache();
    Views.initTaskManager(app);
    TaskManager.getInstance().start();

    ZHallDuiZhangSetting screen = Robolectric.buildActivity(ZHallDuiZhangSetting.class,
        new Intent(app, ZHallDuiZhangSetting.class)).setup().get();
    Preference interval = screen.findPreference("key_time");
    interval.getOnPreferenceChangeListener().onPreferenceChange(interval, "每3天");
    Preference types = screen.findPreference("key_type");
    types.getOnPreferenceClickListener().onPreferenceClick(types);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ShadowLooper.idleMainLooper();
    // "当前余额" (CXSSYE) is unticked.
    dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    SettingsStore2 settings = SettingsStore2.getInstance();
    assertEquals("3", settings.get("task_getdata_during"));
    // CommandManager2 leaves this command out of the timed query.
    assertEquals("CXSSYE", settings.get("disable_command"));
  }
}
