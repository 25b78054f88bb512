/*
 * Turns the matching plugin broadcast into message 30000 on ZActCall's handler, so that the
 * follow-up work runs inside the handler.
 */
package cn.com.tc.assistant.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PluginVarReceiver extends BroadcastReceiver {

    private ZActCall call;

    PluginVarReceiver(ZActCall call) {
        this.call = call;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored. The constant is placed first so that a null action does not
        // throw.
        if ("cn.com.wali.zft.plugin.var".equals(intent.getAction())) {
            this.call.handler.sendEmptyMessage(30000);
        }

    }
}
