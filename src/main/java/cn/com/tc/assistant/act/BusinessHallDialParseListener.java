/*
 * Dialog button listener that opens the address returned by AppDataUtils.buildIndexUrl() in an
 * ACTION_VIEW intent started from the business hall activity, whichever button it is attached to.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.tc.assistant.AppDataUtils;

final class BusinessHallDialParseListener implements android.content.DialogInterface.OnClickListener {
    
    private ZActBusinessHall hall;
    
    BusinessHallDialParseListener(ZActBusinessHall hall) {
        this.hall=hall;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppDataUtils.buildIndexUrl()));
        hall.startActivity(intent);
    }
    
}
