/*
 * Shows one status bar notification built from an intent, an icon, a title and text, or from
 * custom RemoteViews. The constructors only store the settings and look up the
 * NotificationManager. show builds the Notification and its PendingIntent on the first call and
 * reuses them afterwards, posting under the same id so later calls update the same entry.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public final class NotificationHelper
{
  private Context context;
  private Intent intent;
  private NotificationCallback callback;
  /**
   * This id is used when the second constructor, which sets no id, is called.
   */
  private int notificationId = 1090723;
  private int iconRes;
  private String title;
  private String text;
  private NotificationManager notificationManager;
  private PendingIntent pendingIntent;
  private Notification notification;
  private boolean autoCancel;
  private RemoteViews contentView;

  public NotificationHelper(Context context, Intent intent, int iconRes, String title, String text, int id, NotificationCallback callback, RemoteViews views)
  {
    // This constructor always uses auto cancel and sets the id after the shared setup.
    configure(context, intent, iconRes, title, text, callback, true, views);
    this.notificationId = id;
  }

  public NotificationHelper(Context context, Intent intent, int iconRes, String title, String text, NotificationCallback callback, boolean autoCancel, RemoteViews views)
  {
    configure(context, intent, iconRes, title, text, callback, autoCancel, views);
  }

  private void configure(Context context, Intent intent, int iconRes, String title, String text, NotificationCallback callback, boolean autoCancel, RemoteViews views)
  {
    this.context = context;
    this.intent = intent;
    this.iconRes = iconRes;
    this.title = title;
    this.text = text;
    this.autoCancel = autoCancel;
    this.callback = callback;
    this.contentView = views;
    this.notificationManager = ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));
  }

  public final boolean show()
  {
    boolean shown = false;
    try
    {
      if (this.notification == null)
      {
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing pending intent for an
        // equal intent takes the new extras, and FLAG_IMMUTABLE stops others from changing it.
        this.pendingIntent = PendingIntent.getActivity(this.context, 0, this.intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
        this.notification = new Notification(this.iconRes, this.title, System.currentTimeMillis());
      }
      if (this.pendingIntent != null)
      {
        // Without custom views the title doubles as the ticker text; with them the standard title
        // and text are null and the custom layout replaces the content.
        if (this.contentView == null)
        {
          this.notification.tickerText = this.title;
          this.notification.setLatestEventInfo(this.context, this.title, this.text, this.pendingIntent);
        }
        else
        {
          this.notification.setLatestEventInfo(this.context, null, null, this.pendingIntent);
          this.notification.contentView = this.contentView;
        }
      }
      // 0x10 is Notification.FLAG_AUTO_CANCEL: the mask clears it so the entry stays after a tap,
      // and the OR sets it so a tap removes the entry.
      if (!this.autoCancel)
        this.notification.flags = (0xFFFFFFEF & this.notification.flags);
      else
        this.notification.flags = (0x10 | this.notification.flags);
      this.notificationManager.notify(this.notificationId, this.notification);
      shown = true;
    }
    catch (Exception e)
    {
    }
    // Any failure, including one from posting the notification, is swallowed and reported only as
    // a false return.
    return shown;
  }
}
