/*
 * Confirms deletion of the selected call record by passing the "seven" value of the selected row
 * to ZActCallDetail.markRecord, then shows a toast.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

final class DeleteItemClickListener implements DialogInterface.OnClickListener {

    private CallNumberDialogListener callDetail;

    DeleteItemClickListener(CallNumberDialogListener callDetail) {
        this.callDetail = callDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // selectedPosition must be a valid index into recordList, and that row must hold a "seven"
        // entry, or this line throws.
        String records = ((HashMap) this.callDetail.callDetail.recordList.get(this.callDetail.callDetail.selectedPosition)).get("seven").toString();
        ZActCallDetail.markRecord(this.callDetail.callDetail, records);
        Toast.makeText(this.callDetail.callDetail, "已删除", Toast.LENGTH_LONG).show();
    }
}
