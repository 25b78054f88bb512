package cn.com.tc.assistant.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 升级提示框的“确定”：在浏览器中打开新版本的下载地址
final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    private UpdateTask owner;

    ConfirmClickListener(UpdateTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.owner.updateInfo.getVersion()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.context.startActivity(intent);
    }
}
