package cn.com.tc.assistant.service;

import android.content.Context;
import android.text.TextUtils;

import cn.com.tc.assistant.AppConfig;

import unnamed.DeviceInfo;
import unnamed.RemoteApi;
import unnamed.SettingsStore2;
import unnamed.UpdateInfo3;

/**
 * 注册并下载所选城市/品牌的数据包：new RegisterTask(activity, callback) 在自己的线程里注册，
 * 保存 IMSI、UID 和 VersionID，下载并安装数据包，最后回调 ResultCallback 的一个结果。
 */
public final class RegisterTask implements Runnable
{
    private Context context;
    private ResultCallback callback;

    public RegisterTask(Context context, ResultCallback callback)
    {
        this.context = context;
        this.callback = callback;
        (new Thread(this)).start();
    }

    @Override
    public final void run()
    {
        SettingsStore2 preferences = SettingsStore2.getInstance();
        // 与 ZActLogo 取同一个 IMSI：设备的，其次已保存的，最后是默认值
        String imsi = DeviceInfo.getImsi(this.context);
        if (imsi == null)
            imsi = preferences.get("IMSI");
        if (imsi == null)
            imsi = AppConfig.getDefaultImsi();
        preferences.putString("IMSI", imsi);
        preferences.commit();

        UpdateInfo3 info = RemoteApi.register(this.context, preferences);
        if (info == null)
        {
            this.callback.onNetworkError();
            return;
        }
        if (info.getReturnCode() == 1305)
        {
            this.callback.onLimitExceeded();
            return;
        }
        if (info.getStatus() != 0)
        {
            this.callback.onDownloadError();
            return;
        }
        if (!TextUtils.isEmpty(info.getUid()))
            preferences.putString("UID", info.getUid());
        preferences.commit();
        if (info.getReturnCode() == 1304 || TextUtils.isEmpty(info.getDownloadPath()))
        {
            this.callback.onUpToDate();
            return;
        }

        // 下载期间 VersionID 为空，下载失败时 ZActLogo 据此提示重新下载
        preferences.putString("VersionID", "");
        preferences.commit();
        if (!PackageDownloader.downloadPackage(this.context, info.getDownloadPath(), info.getFileList()))
        {
            this.callback.onDownloadError();
            return;
        }
        preferences.putString("VersionID", info.getVersionId());
        // the plan screens list the package's plans only once its key is stored
        if (!TextUtils.isEmpty(info.getYytc()))
            preferences.putString("YYTC_IDKEY", info.getYytc());
        preferences.commit();
        this.callback.onSuccess();
    }
}
