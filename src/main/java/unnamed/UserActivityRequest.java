/*
 * Builds a userActivity message that carries the opened app and a request time taken from the
 * current clock in yyyyMMddHHmmss format.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class UserActivityRequest extends BaseMessage{
  public UserActivityRequest(Context context, Settings2 settings, String openApp)
  {
    super(context, settings);
    setMsgType("userActivity");
    put("OPEN_APP", openApp);
    put("REQ_TIME",
        new SimpleDateFormat("yyyyMMddHHmmss").format(Long.valueOf(Calendar.getInstance().getTimeInMillis())));
  }
}
