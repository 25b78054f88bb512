package cn.com.tc.assistant.act;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.com.braretro.service.timingtask.TaskManager;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import com.android.internal.appwidget.IAppWidgetService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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

  /** A carrier's reply SMS as the radio hands it over: a GSM SMS-DELIVER PDU in UCS-2. */
  public static Intent carrierReply(String from, String text) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[] {0, 4, (byte) from.length(), (byte) 0x81});
    String digits = from.length() % 2 == 0 ? from : from + "F";
    for (int i = 0; i < digits.length(); i += 2) {
      out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
    }
    out.write(new byte[] {0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0});
    byte[] body = text.getBytes("UTF-16BE");
    out.write(body.length);
    out.write(body);
    Intent reply = new Intent("android.provider.Telephony.SMS_RECEIVED");
    reply.putExtra("pdus", new Object[] {out.toByteArray()});
    reply.putExtra("format", "3gpp");
    return reply;
  }

  /** TaskManager.init keeps the first context of the process; each test has its own application. */
  public static void initTaskManager(Context context) throws ReflectiveOperationException {
    Field instance = TaskManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    TaskManager.init(context);
  }

  /** TrafficProvider keeps its database helper in a static field; gives it this test's context. */
  public static void trafficDb(Context context) throws ReflectiveOperationException {
    Field helper = TrafficProvider.class.getDeclaredField("dbHelper");
    helper.setAccessible(true);
    helper.set(null, null);
    Method getHelper = TrafficProvider.class.getDeclaredMethod("getHelper", Context.class);
    getHelper.setAccessible(true);
    getHelper.invoke(null, context);
  }

  /**
   * Widgets redraw all their instances by provider name, which the shadow does not keep: the system
   * service puts those views into drawn, by provider class name.
   */
  public static void captureWidgets(Context context, Map<String, RemoteViews> drawn)
      throws ReflectiveOperationException {
    Field service = AppWidgetManager.class.getDeclaredField("mService");
    service.setAccessible(true);
    service.set(AppWidgetManager.getInstance(context), Proxy.newProxyInstance(Views.class.getClassLoader(),
        new Class<?>[] {IAppWidgetService.class}, (proxy, method, args) -> {
          if (method.getName().equals("updateAppWidgetProvider")) {
            drawn.put(((ComponentName) args[0]).getClassName(), (RemoteViews) args[1]);
          }
          return null;
        }));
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

  /** The WebView under root. */
  public static WebView findWeb(View root) {
    if (root instanceof WebView) return (WebView) root;
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      WebView found = findWeb(((ViewGroup) root).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  /** The views added to the window manager, floating windows among them, in the order added. */
  public static List<View> windows(Context context) {
    ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
    return windows.getViews();
  }

  /** The phone rings with a call from number, as the radio broadcasts it; then the windows shown. */
  public static List<View> ring(Context context, String number) {
    phoneState(context, TelephonyManager.EXTRA_STATE_RINGING, number);
    return windows(context);
  }

  /** The phone goes to the call state, with the number if one is given, as the radio broadcasts it. */
  public static void phoneState(Context context, String state, String number) {
    Intent change = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    change.putExtra(TelephonyManager.EXTRA_STATE, state);
    if (number != null) change.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    context.sendBroadcast(change);
    ShadowLooper.idleMainLooper();
  }
}
