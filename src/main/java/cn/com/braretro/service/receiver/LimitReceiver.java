package cn.com.braretro.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.tc.assistant.act.dialog.LimitDialog;

/**
 * Turns the broadcasts cn.com.tc.assistant.call.limit.Exceed and cn.com.tc.assistant.sms.limit.Exceed
 * (extras resource, use, out) into the LimitDialog reminder, as TrafficMonitor opens it for data.
 */
public class LimitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean call = "cn.com.tc.assistant.call.limit.Exceed".equals(intent.getAction());
        Bundle extras = intent.getExtras();
        String unit = call ? "分钟" : "条";
        Intent dialog = new Intent(context, LimitDialog.class);
        dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.putExtra("title", call ? "资费通通话报警" : "资费通短信报警");
        dialog.putExtra("content", "本月" + extras.get("resource") + "已用" + extras.get("use") + unit + ",超出您设定的提醒值"
                + extras.get("out") + unit + ",建议您节约使用或重新调整上限提醒");
        dialog.putExtra("clazz", call ? "call" : "sms");
        context.startActivity(dialog);
    }
}
