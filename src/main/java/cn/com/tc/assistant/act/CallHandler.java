package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;

final class CallHandler extends Handler {
  private ZActCall call;

  CallHandler(ZActCall call) {
    this.call = call;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 10000:
        this.call.refresh();
        break;
      case 20000:
        this.call.refresh();
        break;
      case 30000:
        // 30000 comes from PluginVarReceiver. The receiver is unregistered first so later
        // broadcasts do not reload again; then the receiver field is cleared.
        this.call.getApplicationContext().unregisterReceiver(this.call.pluginReceiver);
        ZActCall.clearPluginReceiver(this.call, null);
        break;
      default:
        break;
    }

  }
}
