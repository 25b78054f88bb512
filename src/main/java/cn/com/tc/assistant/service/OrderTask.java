package cn.com.tc.assistant.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import unnamed.ChannelInfo;
import unnamed.RemoteApi;
import unnamed.SettingsStore2;

/**
 * 提交意见反馈：内容为空时只提示，否则显示进度并在自己的线程里发送，结果由 FeedbackHandler 提示。
 */
public final class OrderTask implements Runnable
{
    Context context;
    ProgressDialog progressDialog;
    private ChannelInfo channel;
    private String content;
    private String contact;
    private Handler handler = new FeedbackHandler(this);

    public OrderTask(Context context, ChannelInfo channel, String content, String contact)
    {
        this.context = context;
        this.channel = channel;
        this.content = content;
        this.contact = contact;
        if (TextUtils.isEmpty(content))
        {
            this.handler.sendEmptyMessage(40000);
            return;
        }
        this.handler.sendEmptyMessage(30000);
        (new Thread(this)).start();
    }

    @Override
    public final void run()
    {
        boolean sent = RemoteApi.sendFeedback(this.context, SettingsStore2.getInstance(), this.channel, this.content, this.contact);
        this.handler.sendEmptyMessage(sent ? 10000 : 20000);
    }
}
