package cn.com.braretro.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import cn.com.braretro.service.command.SmsCommandManager;

public class SMS_BroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // android.provider.Telephony.SMS_RECEIVED: the parts of one SMS, joined, go to the engine
        Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
        SmsCommandManager manager = SmsCommandManager.getInstance();
        if (pdus == null || manager == null) {
            return;
        }
        String address = null;
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, intent.getStringExtra("format"));
            address = message.getOriginatingAddress();
            body.append(message.getMessageBody());
        }
        manager.onSms(address, body.toString());
    }

}
