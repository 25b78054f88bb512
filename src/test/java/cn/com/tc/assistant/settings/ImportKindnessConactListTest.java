package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.com.tc.assistant.settings.call.ZSpecialNumber;

import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ImportKindnessConactListTest {

  /** The phone's call log with one call; it answers every query with that row. */
  public static class CallLog extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor rows = new MatrixCursor(new String[] { "_id", "number", "name" });
      rows.addRow(new Object[] { 1, "13912345678", "Mum" });
      return rows;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  private static View find(View view, Class<?> type) {
    if (type.isInstance(view))
      return view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null)
        return found;
    }
    return null;
  }

  /** The numbers of the stored plan's rule of this type. */
  static Object numbers(ContactGroupType type) {
    for (Object rule : ZftDataBuffer.getInstance().getSubscriptionSettings().getSupplementList())
      if (((NumberRule) rule).getType() == type)
        return ((NumberRule) rule).getNumbers();
    return null;
  }

  @Test
  public void numberImportedFromTheCallLogLandsInTheFamilyList() {
    Application app = RuntimeEnvironment.getApplication();
    SettingsStore2.init(app);
    Robolectric.setupContentProvider(CallLog.class, "call_log");
    Robolectric.buildActivity(ZSpecialNumber.class, new Intent(app, ZSpecialNumber.class)).setup();
    // As KindnessImportChoiceListener opens it for "从通话记录导入".
    Intent intent = new Intent(app, ImportKindnessConactList.class);
    intent.putExtra("list", new ArrayList());
    intent.putExtra("where", "calllogs");
    ImportKindnessConactList screen = Robolectric.buildActivity(ImportKindnessConactList.class, intent).setup().get();
    ((ListView) find(screen.getWindow().getDecorView(), ListView.class)).performItemClick(null, 0, 0);
    find(screen.getWindow().getDecorView(), Button.class).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("13912345678"), numbers(ContactGroupType.family));
  }
}
