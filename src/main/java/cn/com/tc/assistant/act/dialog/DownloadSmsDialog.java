/*
 * Shows a download prompt that lists SMS features. A confirm button is handled by
 * DownloadSmsConfirmListener, and a close button finishes the activity.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Bundle;
import android.view.View;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;

public class DownloadSmsDialog extends ZActBase {

    private View.OnClickListener confirmListener = new DownloadSmsConfirmListener(this);

    private View.OnClickListener closeListener = new DownloadSmsCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZMDialog downloadSmsDialog = new ZMDialog(this, "下载示例短信");

        downloadSmsDialog.addLabel("特色功能:\n\n* 精美主题持续更新无限更换\n\n* 短信加密收藏保护个人隐私\n\n* 精准拦截垃圾短信无骚扰");

        // Both listeners are field initializers bound to this activity, so they already exist when
        // the buttons are added here.
        downloadSmsDialog.addConfirmButtons(confirmListener, closeListener);

        setContentView(downloadSmsDialog);
    }
}
