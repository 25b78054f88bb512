/*
 * Handler for the business handling list: 10000 refreshes the adapter and 10001 shows a download
 * failure toast, and both then close the progress dialog.
 */
package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class HallBusinessHandler extends Handler {
    
    private ZActHallBusinessHandle handle;
    
    HallBusinessHandler(ZActHallBusinessHandle handle) {
        this.handle=handle;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if(msg.what==10000){
            handle.adapter.notifyDataSetChanged();
            // progressDialog is dismissed without a null check, so it must exist before either
            // message is sent.
            handle.progressDialog.dismiss();
        }else if(msg.what==10001){
            Toast.makeText(handle, "下载失败", Toast.LENGTH_SHORT).show();
            handle.progressDialog.dismiss();
        }
    }
    
}
