package cn.com.tc.assistant.service;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import unnamed.PageType;
import unnamed.RemoteApi;
import unnamed.ScoreInfo;
import unnamed.SettingsStore2;

/**
 * 提交模块评分：在自己的线程里发送，然后提示提交成功或失败。
 */
public final class PurchaseTask implements Runnable
{
    private Context context;
    private PageType type;
    private String name;
    private String score;
    private String content;
    private String email;
    private Handler handler = new Handler();

    public PurchaseTask(Context context, PageType type, String name, String score, String content, String email)
    {
        this.context = context;
        this.type = type;
        this.name = name;
        this.score = score;
        this.content = content;
        this.email = email;
        (new Thread(this)).start();
    }

    @Override
    public final void run()
    {
        ScoreInfo info = RemoteApi.sendScore(this.context, SettingsStore2.getInstance(), this.type, this.name, this.score, this.content, this.email);
        // R.string.feedback_sent 提交成功，R.string.feedback_failed 提交失败（与 FeedbackHandler 相同）
        final int message = info != null && info.getStatus() == 0 ? R.string.feedback_sent : R.string.feedback_failed;
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(context, context.getResources().getString(message), Toast.LENGTH_LONG).show();
            }
        });
    }
}
