/*
 * Confirms deletion of the selected SMS record, shows a toast, reloads the records for the current
 * range, and then notifies the adapter.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

final class SmsDeleteClickListener implements DialogInterface.OnClickListener {

  private SmsDetailClickListener owner;

  SmsDeleteClickListener(SmsDetailClickListener smsDetailClickListener1) {
    this.owner = smsDetailClickListener1;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The record id is the "four" value of the selected row. selectedPosition must index a row
    // that holds that key, or toString throws.
    String id = ((HashMap) this.owner.detail.items.get(this.owner.detail.selectedPosition)).get("four").toString();
    this.owner.detail.deleteRecord(id);
    Toast.makeText(this.owner.detail, "\u5df2\u5220\u9664", Toast.LENGTH_LONG).show();
    // The reload runs before notifyDataSetChanged, so the adapter is refreshed only after the
    // deletion.
    this.owner.detail.loadRecords(this.owner.detail.range);
    this.owner.detail.adapter.notifyDataSetChanged();
  }
}
