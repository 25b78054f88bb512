/*
 * Shows feedback-sending progress and results on the thread that owns this Handler, driven by
 * message codes sent to it. 30000 opens a progress dialog and stores it in the owner. 10000
 * (sent), 20000 (failed) and 40000 (empty content) each dismiss that dialog and show a long toast.
 */
package cn.com.tc.assistant.service;

import cn.com.tc.assistant.R;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FeedbackHandler extends Handler
{
    private OrderTask owner;

    FeedbackHandler(OrderTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void dispatchMessage(Message msg)
    {
        // The base dispatch runs first, so any message callback or handleMessage override acts
        // before the dialogs and toasts below.
        super.dispatchMessage(msg);
        switch (msg.what)
        {
            case 10000:
                // The null check covers a result that arrives without a prior 30000 message.
                if (owner.progressDialog != null)
                    owner.progressDialog.dismiss();
                String str = owner.context.getResources().getString(R.string.feedback_sent);
                Toast.makeText(owner.context, str, Toast.LENGTH_LONG).show();
                break;
            case 20000:
                if (owner.progressDialog != null)
                    owner.progressDialog.dismiss();
                str = owner.context.getResources().getString(R.string.feedback_failed);
                Toast.makeText(owner.context, str, Toast.LENGTH_LONG).show();
                break;
            case 30000:
                String title = owner.context.getResources().getString(R.string.feedback_title);
                String msg1 = owner.context.getResources().getString(R.string.feedback_sending);
                owner.progressDialog = ProgressDialog.show(owner.context, title, msg1);
                break;
            case 40000:
                if (owner.progressDialog != null)
                    owner.progressDialog.dismiss();
                Toast.makeText(owner.context, "反馈内容不能为空", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
