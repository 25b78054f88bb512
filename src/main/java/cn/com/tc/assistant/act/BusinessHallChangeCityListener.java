/*
 * Click listener that opens the ZActChangeCityBrand screen, using the ZActBusinessHall activity it
 * holds both as the intent's context and as the activity that starts it.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

final class BusinessHallChangeCityListener implements View.OnClickListener {
    
    private ZActBusinessHall hall;
    
    BusinessHallChangeCityListener(ZActBusinessHall hall) {
        this.hall=hall;
    }

    @Override
    public final void onClick(View view) {
        Intent intent=new Intent(hall,ZActChangeCityBrand.class);
        hall.startActivity(intent);
    }
    
}
