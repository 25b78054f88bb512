/*
 * Turns UpdateTask's message codes into UI on the thread this Handler was created on, sharing the
 * task's context, progressDialog, updateInfo and listener fields. 70000 opens a progress dialog.
 * 20000, 30000, 40000, 50000 and 60000 dismiss it and show a ConfirmDialog for network error,
 * already latest, update failed, download failed and data updated, each with its own
 * ConfirmListener. 10000 announces an available update as a popup, a notification or a custom
 * callback, chosen by updateInfo's AlertStyle and by whether the front activity is the main
 * screen.
 */
package cn.com.tc.assistant.service;

import cn.com.tc.assistant.R;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.com.tc.assistant.Zft_Application;
import cn.com.tc.assistant.act.ZActNewUpdate;
import cn.com.tc.assistant.compenents.ConfirmDialog;

import unnamed.AlertStyle;
import unnamed.NotificationHelper;

final class UpdateHandler extends Handler
{
    /**
     * Package-visible so the dialog listeners can reach the task's listener through this handler.
     */
    final UpdateTask owner;

    UpdateHandler(UpdateTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
            case 60000:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                new ConfirmDialog(this.owner.context, "提示", "数据更新成功", null, "确定", null, new DataUpdatedListener(this));
                break;
            case 70000:
                this.owner.progressDialog = ProgressDialog.show(this.owner.context, "提示", "正在更新数据,请稍候...");
                break;
            case 30000:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                new ConfirmDialog(this.owner.context, "提示", "当前为最新版本", null, "确定", null, new LatestVersionListener(this));
                break;
            case 50000:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                new ConfirmDialog(this.owner.context, "提示", "下载失败", null, "确定", null, new DownloadFailedListener(this));
                break;
            case 20000:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                new ConfirmDialog(this.owner.context, "提示", "网络错误", null, "确定", null, new NetworkErrorListener(this));
                break;
            case 40000:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                new ConfirmDialog(this.owner.context, "提示", "更新失败", null, "确定", null, new UpdateFailedListener(this));
                break;
            case 10000:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                // Reads the class name of the top activity in the front task; get(0) requires
                // getRunningTasks to return at least one task.
                String className = ((ActivityManager.RunningTaskInfo)((ActivityManager) this.owner.context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningTasks(1).get(0)).topActivity.getClassName();
                // This is a substring match, so any activity class whose name contains ZActMain
                // counts as the main screen.
                if (className.indexOf("ZActMain") >= 0)
                {
                    if (this.owner.updateInfo.getType() == AlertStyle.popup)
                    {
                        // The popup shows getFileName() as inline HTML in a WebView, titled with
                        // getSavePath(); OK goes to ConfirmClickListener, and Cancel goes to
                        // CancelClickListener, which does nothing.
                        WebView v = new WebView(this.owner.context);
                        v.getSettings().setDefaultTextEncodingName("UTF-8");
                        v.loadData(this.owner.updateInfo.getFileName(), "text/html", "utf-8");
                        new AlertDialog.Builder(this.owner.context).setView(v).setTitle(this.owner.updateInfo.getSavePath())
                                .setPositiveButton("确定", new ConfirmClickListener(this.owner))
                                .setNegativeButton("取消", new CancelClickListener(this.owner)).create().show();
                    }
                    else if (this.owner.updateInfo.getType() == AlertStyle.notifaction)
                    {
                        // The notification opens ZActNewUpdate with the extras message
                        // (getSavePath), messagePage (getFileName) and dpath (getVersion); its
                        // text names getName() as the target version.
                        Intent intent = new Intent(this.owner.context, ZActNewUpdate.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("message", this.owner.updateInfo.getSavePath());
                        intent.putExtra("messagePage", this.owner.updateInfo.getFileName());
                        intent.putExtra("dpath", this.owner.updateInfo.getVersion());
                        new NotificationHelper(Zft_Application.getInstance(), intent, R.drawable.update_notify_icon, this.owner.updateInfo.getSavePath(), "您可以升级到:" + this.owner.updateInfo.getName(), null, true, null).show();
                    }
                    else if (this.owner.updateInfo.getType() == AlertStyle.custom)
                    {
                        // The custom style passes getSavePath, getFileName and getVersion as
                        // description, address and version; with no listener the update is
                        // ignored.
                        if (this.owner.listener != null)
                            this.owner.listener.onCustomUpdate(this.owner.updateInfo.getSavePath(), this.owner.updateInfo.getFileName(), this.owner.updateInfo.getVersion());
                    }
                }
                else
                {
                    // Outside the main screen only the notification style produces anything, and
                    // it uses notify_icon instead of update_notify_icon; popup and custom updates
                    // are dropped.
                    if (this.owner.updateInfo.getType() != AlertStyle.notifaction)
                        break;
                    Intent intent1 = new Intent(this.owner.context, ZActNewUpdate.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                    intent1.putExtra("message", this.owner.updateInfo.getSavePath());
                    intent1.putExtra("messagePage", this.owner.updateInfo.getFileName());
                    intent1.putExtra("dpath", this.owner.updateInfo.getVersion());
                    new NotificationHelper(Zft_Application.getInstance(), intent1, R.drawable.notify_icon, this.owner.updateInfo.getSavePath(), "您可以升级到:" + this.owner.updateInfo.getName(), null, true, null).show();
                }
                break;
        }

        // The base dispatch runs after the switch, so handleMessage or a message callback sees the
        // message only after its UI is up.
        super.dispatchMessage(msg);
    }
}
