/*
 * Click listener that starts a scan on the SMS screen's scan label and records the start time in
 * milliseconds under id_scanl_last_time.
 */
package cn.com.tc.assistant.act;

import android.view.View;

import java.util.Calendar;

final class DubSmsClickListener implements View.OnClickListener {
    
    private ZActDubSms sms;
    
    DubSmsClickListener(ZActDubSms sms) {
        this.sms=sms;
    }

    @Override
    public final void onClick(View v) {
        sms.scanLabel.startScan();
          long current1=System.currentTimeMillis();//当前时间
          Calendar cal1=Calendar.getInstance();//得到日历
          cal1.setTimeInMillis(current1);//把当前时间赋给日历
          // Passing the time through Calendar gives back the same value as current1; it is saved
          // as a decimal string.
          long lastTime=cal1.getTimeInMillis();
          sms.settings.put("id_scanl_last_time",lastTime+"");//存储 
          sms.settings.commit();
    }
    
}
