/*
 * Dialog button listener that stores the hall calendar's time in milliseconds, as a decimal
 * string, under the noMoreNotice setting and commits it at once.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;

final class BusinessHallNoticeDialogListener implements android.content.DialogInterface.OnClickListener {
    
    private ZActBusinessHall hall;
    
    BusinessHallNoticeDialogListener(ZActBusinessHall hall) {
        this.hall=hall;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        hall.settings.put("noMoreNotice",String.valueOf(hall.calendar.getTimeInMillis()));//存储
        hall.settings.commit();
    }
    
}
