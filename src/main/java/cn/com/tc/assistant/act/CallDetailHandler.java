/*
 * Refreshes the call detail list on message 10000: the list's rows are replaced with the maps
 * carried in the message, and the adapter is told to redraw.
 */
package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

final class CallDetailHandler extends Handler {

  private ZActCallDetail callDetail;

  CallDetailHandler(ZActCallDetail callDetail) {
    super();
    this.callDetail = callDetail;
  }

  @Override
  public final void dispatchMessage(Message msg) {
    super.dispatchMessage(msg);
    switch (msg.what) {
    case 10000:
      // Clearing first means a null payload leaves the list empty rather than showing the old
      // rows.
      callDetail.recordList.clear();
      ArrayList<HashMap<String, Object>> callList = (ArrayList<HashMap<String, Object>>) msg.obj;
      if (callList != null) {
        callDetail.recordList.addAll(callList);
      }
      callDetail.adapter.notifyDataSetChanged();
      break;
    }
  }

}
