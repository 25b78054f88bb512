/*
 * Fetches a list of announcements from the server at most once per day of the month, caches it in
 * the app's private file favInfo, then tells the ErrorListener the data is ready. The constructor
 * posts the loader to com.service.TaskManager, which later calls run. run compares the stored
 * last_get_fav_day with today's day of the month. On a match it reports ready at once without
 * fetching. Otherwise it records today before fetching, so a failed fetch is not retried until the
 * day changes.
 */
package cn.com.tc.assistant.service;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.Announcement;
import unnamed.RemoteApi;
import unnamed.SettingsStore2;

// 每日获取一次关注信息并保存到 favInfo
public final class FavInfoLoader implements Runnable
{
    private Context context;
    private ErrorListener callback;
    private SettingsStore2 preferences;

    public FavInfoLoader(Context context, ErrorListener callback)
    {
        this.context = context;
        this.callback = callback;
        com.service.TaskManager.post("_p_", this, 5);
    }

    @Override
    public final void run()
    {
        preferences = SettingsStore2.getInstance();
        int today = Calendar.getInstance().get(Calendar.DATE);

        if (preferences.getInt("last_get_fav_day", 0) != today)
        {
            preferences.putString("last_get_fav_day", String.valueOf(today));
            preferences.commit();
    
            ArrayList data = RemoteApi.fetchList(context, preferences);
            // A null or empty result writes nothing and does not call onFavInfoReady.
            if (data != null && data.size() > 0)
            {
                File file = new File(context.getFilesDir(), "favInfo");
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(file);
                    DataOutputStream writer = new DataOutputStream(fos);
                    // File layout: a short count, then each Announcement in its own serialized
                    // form; a reader must use the same order.
                    writer.writeShort(data.size());
                    for (Object obj : data)
                    {
                        ((Announcement)obj).writeTo(writer);
                    }
                    writer.close();
                    fos.close();
                    callback.onFavInfoReady();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException ignored)
                        {
                        }
                    }
                }
            }
        }
        else
        {
            callback.onFavInfoReady();
        }
    }
}
