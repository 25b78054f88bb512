/*
 * Message handler for ZActBusinessHall: codes 10000 and 10001 refresh the hall, 10001 and 10003
 * also end the title bar's loading state and show a toast, and 10002 shows only a toast; any other
 * code does nothing here.
 */
package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BusinessHallHandler extends Handler {
    
    private ZActBusinessHall hall;
    
    BusinessHallHandler(ZActBusinessHall hall) {
        this.hall=hall;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if(msg.what==10000){
            hall.refresh();   
        }else if(msg.what==10001){
            hall.refresh();
            // Both stopLoading and setLoading(false) are needed to undo the startLoading and
            // setLoading(true) pair made in QueryConfirmListener.
            hall.titleBar.stopLoading();
            hall.titleBar.setLoading(false);
            Toast.makeText(hall, "对账已完成", Toast.LENGTH_SHORT).show();
        }else if(msg.what==10002){
            Toast.makeText(hall, "短信已上传成功", Toast.LENGTH_SHORT).show();
        }else if(msg.what==10003){
            hall.titleBar.stopLoading();
            hall.titleBar.setLoading(false);
            Toast.makeText(hall, "对账失败", Toast.LENGTH_SHORT).show();
        }
    }
    
}
