package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;

final class SmsHandler extends Handler {

  private ZActSms sms;

  SmsHandler(ZActSms sms) {
    this.sms = sms;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // 10000 refreshes the data and the notices, then redraws the usage table. 20000 has nothing
      // left to reload.
      case 10000:
        this.sms.refresh();
        this.sms.usageTable.invalidate();
        break;
      case 20000:
        break;
      default:
        break;
    }

  }
}
