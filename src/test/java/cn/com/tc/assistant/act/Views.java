package cn.com.tc.assistant.act;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Small steps the screen tests share. */
public final class Views {

  /** Puts the device on Wi-Fi, where the app's HTTP client reads no APN. */
  public static void onWifi() {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** A phone whose call log is empty and whose SMS store holds the given sent messages. */
  public static void phoneLogs(Object[]... sentSms) {
    PhoneLog.sms = sentSms;
    Robolectric.buildContentProvider(PhoneLog.class).create("call_log");
    Robolectric.buildContentProvider(PhoneLog.class).create("sms");
  }

  public static final class PhoneLog extends ContentProvider {
    static Object[][] sms = {};

    public boolean onCreate() { return true; }
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
      MatrixCursor rows = new MatrixCursor(new String[] {"_id", "address", "body", "date", "type"});
      for (int i = 0; "sms".equals(uri.getAuthority()) && i < sms.length; i++) {
        rows.addRow(new Object[] {i + 1, sms[i][0], sms[i][1], System.currentTimeMillis(), 2});
      }
      return rows;
    }
    public String getType(Uri uri) { return null; }
    public Uri insert(Uri uri, ContentValues values) { return null; }
    public int delete(Uri uri, String selection, String[] args) { return 0; }
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /** Clicks the nearest clickable view holding the text. */
  public static void tap(View root, String prefix) {
    View view = find(root, prefix);
    while (!view.hasOnClickListeners()) view = (View) view.getParent();
    view.performClick();
  }

  /** Clicks the row of a list that shows the text. */
  public static void tapItem(View root, String prefix) {
    View row = find(root, prefix);
    while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
    AdapterView list = (AdapterView) row.getParent();
    int position = list.getPositionForView(row);
    list.performItemClick(row, position, list.getItemIdAtPosition(position));
  }

  /** The first TextView (or Button) under root whose text starts with the given prefix. */
  public static TextView find(View root, String prefix) {
    if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = find(((ViewGroup) root).getChildAt(i), prefix);
        if (found != null) return found;
      }
    }
    return null;
  }
}
