/*
 * Click listener shared by two views, told apart by view id. Id 1 opens ZActQueryBusiness, and id
 * 2 starts a scan and saves its start time under id_scanl_last_time, the same as
 * DubSmsClickListener does. Any other id is ignored.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

final class DubSmsSwitchClickListener implements View.OnClickListener {
    
    private ZActDubSms sms;
    
    DubSmsSwitchClickListener(ZActDubSms sms) {
        this.sms=sms;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case 1:
            Intent hallIntent=new Intent(sms,ZActQueryBusiness.class);
            sms.startActivity(hallIntent);
            break;
        case 2:
            sms.scanLabel.startScan();
            long current1=System.currentTimeMillis();//当前时间
              Calendar cal1=Calendar.getInstance();//得到日历
              cal1.setTimeInMillis(current1);//把当前时间赋给日历
              // lasttime equals current1, since Calendar only converts the value back.
              long lasttime=cal1.getTimeInMillis();
              sms.settings.put("id_scanl_last_time",lasttime+"");//存储 
              sms.settings.commit();
            break;
        }
    }
    
}
