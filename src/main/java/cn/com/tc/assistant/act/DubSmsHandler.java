/*
 * Handler that drives ZActDubSms's scan label and list: 1000 reports the fetch as done, 1001
 * passes arg1, arg2 and obj to updateScan, 1002 finishes the scan with arg2, and 10000 refreshes
 * the SMS adapter.
 */
package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;

final class DubSmsHandler extends Handler {
    
    private ZActDubSms sms;
    
    DubSmsHandler(ZActDubSms sms) {
        this.sms=sms;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1000:
            sms.scanLabel.fetchDone();
        break;
        case 1001:
            sms.scanLabel.updateScan(msg.arg1,msg.arg2,msg.obj);
        break;
        case 1002:
            sms.scanLabel.finishScan(msg.arg2);
        break;
        case 10000:
            sms.smsAdapter.notifyDataSetChanged();
            break;
        }
    }
    
}
