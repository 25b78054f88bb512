/*
 * Click listener for the business hall's item views, which uses the view id as an index into
 * hall.records. Id 99 is reserved and opens ZTcSetting instead. A record keyed BASIC_CXJF opens
 * ZActScore, and any other record opens ZActHallSubPage with the record's fields passed as extras.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;

import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.act.subpage.ZActHallSubPage;
import cn.com.tc.assistant.settings.ZTcSetting;

final class BusinessHallItemClickListener implements View.OnClickListener {
    
    private ZActBusinessHall hall;
    
    BusinessHallItemClickListener(ZActBusinessHall hall) {
        this.hall=hall;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int id=view.getId();
        if(id==99){
            Intent i2=new Intent(hall,ZTcSetting.class);
            hall.startActivity(i2);
        }else{
            if(((DataRecord)hall.records.get(id)).key.equals("BASIC_CXJF")){
                intent=new Intent(hall,ZActScore.class);
            }else{
                intent=new Intent(hall,ZActHallSubPage.class);
                // The extras cross over: the record's value goes under "name" and its label under
                // "value", so readers of these extras must expect that pairing.
                intent.putExtra("name", ((DataRecord)hall.records.get(id)).value);
                intent.putExtra("value", ((DataRecord)hall.records.get(id)).label);
                intent.putExtra("unit", ((DataRecord)hall.records.get(id)).unit);
                intent.putExtra("varable", ((DataRecord)hall.records.get(id)).key);
            }
            hall.startActivity(intent);
        }
    }
    
}
