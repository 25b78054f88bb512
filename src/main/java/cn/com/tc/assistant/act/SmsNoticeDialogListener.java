/*
 * Dialog button listener that stores the current time under sms_notice_tj_time, sets
 * sms_no_notice_tj to true and then opens a fixed APK download address with an ACTION_VIEW intent.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

final class SmsNoticeDialogListener implements DialogInterface.OnClickListener {
    
    private SmsNoticeClickListener sms;
    
    SmsNoticeDialogListener(SmsNoticeClickListener sms) {
        this.sms=sms;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        sms.sms.prefStore.put("sms_notice_tj_time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        sms.sms.prefStore.put("sms_no_notice_tj","true");
        // One commit after both puts saves the two keys together, before the download is opened.
        sms.sms.prefStore.commit();
        Intent t = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://ota.provider.example/apk_zft/1003001/sms_zft.apk");
        t.setData(uri);
        sms.sms.startActivity(t);
    }
    
}
