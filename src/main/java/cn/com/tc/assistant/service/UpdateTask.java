/*
 * Checks for an application update on a background thread and reports each outcome to
 * UpdateHandler as a message code. The handler field is initialized before the constructor body
 * starts the thread. It binds to the constructing thread's Looper, so the task must be built on a
 * thread that has one, such as the UI thread. run decides by UpdateType whether to check.
 * checkUpdate then asks RemoteApi for update info and, for a manual check that finds no update,
 * downloads a data package.
 */
package cn.com.tc.assistant.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.utils.ObjectHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import unnamed.RemoteApi;
import unnamed.SettingsStore2;
import unnamed.StringPair;
import unnamed.UpdateInfo2;

/**
 *
 * 用法：
 * UpdateTask update = new UpdateTask(context, UpdateType.HandType,
 *   new CustomUpdateListener() {
 *     public  void onCustomUpdate(String description, String url, String version){
 *
 *     }
 *   });
 *
 */
public final class UpdateTask implements Runnable
{
    CustomUpdateListener listener;
    Context context;
    private UpdateType updateType;
    private SettingsStore2 preferences;
    UpdateInfo2 updateInfo;  // 可升级版本信息
    private ArrayList savePaths = null;
    private ArrayList fileEntries = null;
    /**
     * Set by the 70000 message and dismissed by the result messages, all on the handler's thread.
     */
    ProgressDialog progressDialog;
    private Handler handler = new UpdateHandler(this);

    /*
     * 参数：
     * context: 上下文
     * updateType：升级方式，参见类：UpdateType
     * listener:自定义回调
     */
    public UpdateTask(Context context, UpdateType updateType, CustomUpdateListener listener)
    {
        this.context = context;
        this.updateType = updateType;
        if (listener != null)
            this.listener = listener;
        preferences = SettingsStore2.getInstance();
        (new Thread(this)).start();
    }

    private void checkUpdate()
    {
        ObjectHolder errorcodeHolder = new ObjectHolder(0);
        // A non-null result means an update is available. Otherwise the code in errorcodeHolder
        // picks the branch: -1 shows the network-error dialog, -2 shows update failed, and 0 goes
        // on to the data package; any other value sends nothing.
        updateInfo = RemoteApi.fetchResult(this.context, preferences, errorcodeHolder);
        if (updateInfo != null)
        {
            this.handler.sendEmptyMessage(10000);
        }
        else
        {
            int errorcode = ((Integer) errorcodeHolder.getValue()).intValue();
            if (errorcode == -1)
            {
                // Only manual checks report errors; automatic checks fail without a message.
                if (updateType != UpdateType.AutoType && updateType == UpdateType.HandType)
                    this.handler.sendEmptyMessage(20000);
            }
            else if (errorcode == -2)
            {
                if (updateType != UpdateType.AutoType && updateType == UpdateType.HandType)
                    this.handler.sendEmptyMessage(40000);
            }
            else if (errorcode == 0 && updateType != UpdateType.AutoType && updateType == UpdateType.HandType)
            {
                this.savePaths = new ArrayList(10);

                ObjectHolder downurlHolder = new ObjectHolder("");
                ObjectHolder newVersionColumnIdHolder = new ObjectHolder("");
                ObjectHolder descriptionHolder = new ObjectHolder("");
                ObjectHolder totalSizeHolder = new ObjectHolder(0L);
                ObjectHolder typeCodeHolder = new ObjectHolder(0);
                // Fills the holders by reference and returns the package's file entries; below,
                // only the download URL, version id and type code are read.
                this.fileEntries = RemoteApi.fetchListWithCallbacks(this.context, this.preferences,
                        downurlHolder, newVersionColumnIdHolder,
                        descriptionHolder, totalSizeHolder, typeCodeHolder);
                if (this.fileEntries == null)
                    this.handler.sendEmptyMessage(50000);
                else if (((Integer) typeCodeHolder.getValue()).intValue() == 1304)
                    this.handler.sendEmptyMessage(30000);
                else if (TextUtils.isEmpty((CharSequence) downurlHolder.getValue()))
                    this.handler.sendEmptyMessage(30000);
                else
                {
                    Iterator i = this.fileEntries.iterator();
                    while (i.hasNext())
                    {
                        this.savePaths.add((String) ((StringPair) i.next()).getValue());
                    }

                    // VersionID is stored only after a successful download, and only when the
                    // server sent a non-empty id.
                    if (!PackageDownloader.downloadPackage(this.context, (String) downurlHolder.getValue(), this.fileEntries))
                        this.handler.sendEmptyMessage(50000);
                    else
                    {
                        if (!TextUtils.isEmpty((CharSequence) newVersionColumnIdHolder.getValue()))
                        {
                            this.preferences.putString("VersionID", (String) newVersionColumnIdHolder.getValue());
                            this.preferences.commit();
                        }

                        this.handler.sendEmptyMessage(60000);
                    }
                }
            }
        }
    }

    @Override
    public final void run()
    {
        try
        {
            // Only the day of the month is compared, so an automatic check runs at most once per
            // day-of-month value.
            int today = Calendar.getInstance().get(Calendar.DATE);
            if (updateType == UpdateType.AutoType)
            {
                if (preferences.getInt("last_versionupdate_day", 0) != today)
                {
                    // The day is stored before checking, so a failed automatic check waits for the
                    // next day.
                    this.preferences.putString("last_versionupdate_day", String.valueOf(today));
                    this.preferences.putString("UpgradeMethod", "2");
                    this.preferences.commit();
                    checkUpdate();
                }
            }
            else if (updateType == UpdateType.HandType)
            {
                this.preferences.putString("UpgradeMethod", "1");
                this.preferences.commit();
                // The progress request is queued before the check, so every result code that
                // dismisses it is handled after it.
                this.handler.sendEmptyMessage(70000);
                checkUpdate();
            }
        }
        catch (Exception ex)
        {
            // Any exception ends the task with only a stack trace and no result message.
            ex.printStackTrace();
        }
    }
}
