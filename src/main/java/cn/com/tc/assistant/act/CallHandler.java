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
        this.call.updatePlans();
        break;
      case 30000:
        // 30000 comes from PluginVarReceiver. The receiver is unregistered first so later
        // broadcasts do not reload again; then the plans load with a null argument.
        this.call.getApplicationContext().unregisterReceiver(this.call.pluginReceiver);
        this.call.loadPlans(null);
        break;
      default:
        break;
    }

  }
}
