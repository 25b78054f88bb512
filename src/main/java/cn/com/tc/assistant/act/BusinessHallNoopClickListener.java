/*
 * Click listener whose onClick does nothing, so attaching it absorbs clicks without effect; the
 * stored hall is never read.
 */
package cn.com.tc.assistant.act;

import android.view.View;

final class BusinessHallNoopClickListener implements android.view.View.OnClickListener {
    
    private ZActBusinessHall hall;
    
    BusinessHallNoopClickListener(ZActBusinessHall hall) {
        this.hall=hall;
    }

    @Override
    public final void onClick(View view) {
        
    }
    
}
