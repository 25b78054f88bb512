package cn.com.tc.assistant.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import unnamed.RemoteApi;
import unnamed.SettingsStore2;
import unnamed.UpdateInfo3;

/**
 * 下载套餐 YYTCID 的详细数据：new QueryTask(context, listener) 在自己的线程里请求并安装，
 * 然后在界面线程回调 listener：成功 onMessage(套餐的 key)，更换超限 onFinish()，网络或其它异常 onStart()。
 */
public final class QueryTask implements Runnable
{
    private Context context;
    private UpdateStatusListener listener;
    private Handler handler = new Handler();

    public QueryTask(Context context, UpdateStatusListener listener)
    {
        this.context = context;
        this.listener = listener;
        (new Thread(this)).start();
    }

    @Override
    public final void run()
    {
        SettingsStore2 preferences = SettingsStore2.getInstance();
        final UpdateInfo3 info = RemoteApi.fetchPlan(this.context, preferences, preferences.get("YYTCID"));
        final boolean done = info != null && info.getStatus() == 0
                && (TextUtils.isEmpty(info.getDownloadPath())
                        || PackageDownloader.downloadPackage(this.context, info.getDownloadPath(), info.getFileList()));
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (info != null && info.getReturnCode() == 1305)
                    listener.onFinish();
                else if (done)
                    listener.onMessage(info.getYytc());
                else
                    listener.onStart();
            }
        });
    }
}
