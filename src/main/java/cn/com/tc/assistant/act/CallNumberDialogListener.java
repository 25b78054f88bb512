/*
 * Acts on the option picked in a dialog about one call record. Index 0 dials the number, 1 asks
 * before deleting the record, 2 opens an SMS composer, and any higher index adds the number to a
 * subscription number rule. The number is read from the selected row before the branch and kept in
 * lastNumber, where the delete confirmation listener can reach it through this listener. When no
 * subscription settings are stored yet, a fresh set with family, group and other rules is built
 * first and saved to the shared data buffer.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;
import com.service.boss.SubscriptionSettings;

final class CallNumberDialogListener implements DialogInterface.OnClickListener {

  final ZActCallDetail callDetail;

  CallNumberDialogListener(ZActCallDetail callDetail) {
    super();
    this.callDetail = callDetail;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The "two" value of the row at selectedPosition holds the number; String.valueOf turns a
    // missing value into the text "null" instead of failing.
    callDetail.lastNumber = String.valueOf(callDetail.recordList
        .get(callDetail.selectedPosition).get("two"));
    if (which == 0) {
      callDetail.startActivity(new Intent(Intent.ACTION_DIAL, Uri
          .parse("tel:" + callDetail.lastNumber)));
    } else if (which == 1) {
      new AlertDialog.Builder(callDetail)
          .setMessage("删除本条记录不会影响软件分钟数及资费正常统计,是否继续")
          .setPositiveButton("确定", new DeleteItemClickListener(this))
          .setNegativeButton("取消", null).show();
    } else if (which == 2) {
      Uri uri = Uri.parse("smsto:" + callDetail.lastNumber);
      Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
      callDetail.startActivity(intent);
    } else {
      callDetail.dataBuffer = ZftDataBuffer.getInstance();
      callDetail.userInfo = callDetail.dataBuffer.getSubscriptionSettings();
      // Builds three rules at zero quota and usage, so the search below finds a family rule and an
      // other rule to add to.
      if (callDetail.userInfo == null) {
        callDetail.userInfo = new SubscriptionSettings();
        callDetail.records = callDetail.userInfo.getNumberRules();
        callDetail.bossInfo = new NumberRule();
        callDetail.bossInfo.setQuota(0);
        callDetail.bossInfo.setUsage(0);
        callDetail.bossInfo.setGroupType(ContactGroupType.family);
        callDetail.records.add(callDetail.bossInfo);
        callDetail.bossInfo = new NumberRule();
        callDetail.bossInfo.setQuota(0);
        callDetail.bossInfo.setUsage(0);
        callDetail.bossInfo.setGroupType(ContactGroupType.group);
        callDetail.records.add(callDetail.bossInfo);
        callDetail.bossInfo = new NumberRule();
        callDetail.bossInfo.setQuota(0);
        callDetail.bossInfo.setUsage(0);
        callDetail.bossInfo.setGroupType(ContactGroupType.other);
        callDetail.records.add(callDetail.bossInfo);
        callDetail.dataBuffer.setSubscriptionSettings(callDetail.userInfo);
        callDetail.records = callDetail.userInfo.getNumberRules();
        for (int x = 0; x < callDetail.records.size(); x++) {
          // Index 3 targets the family rule, and every other index above 2 targets the other rule;
          // for example, index 4 adds to other.
          if (callDetail.records.get(x).getGroupType() == (which == 3 ? ContactGroupType.family : ContactGroupType.other)) {
            callDetail.bossInfo = callDetail.records.get(x);
            // A number already in the rule is not added twice; each matching rule shows its own
            // toast.
            if (callDetail.bossInfo.containsNumber(callDetail.lastNumber)) {
              Toast.makeText(callDetail, "号码已存在", Toast.LENGTH_LONG).show();
            } else {
              callDetail.bossInfo.getNumbers().add(callDetail.lastNumber);
              Toast.makeText(callDetail, "添加成功", Toast.LENGTH_LONG).show();
            }
          }
        }
      } else {
        callDetail.records = callDetail.userInfo.getNumberRules();
        for (int x = 0; x < callDetail.records.size(); x++) {
          if (callDetail.records.get(x).getGroupType() == (which == 3 ? ContactGroupType.family : ContactGroupType.other)) {
            callDetail.bossInfo = callDetail.records.get(x);
            if (callDetail.bossInfo.containsNumber(callDetail.lastNumber)) {
              Toast.makeText(callDetail, "号码已存在", Toast.LENGTH_LONG).show();
            } else {
              callDetail.bossInfo.getNumbers().add(callDetail.lastNumber);
              Toast.makeText(callDetail, "添加成功", Toast.LENGTH_LONG).show();
            }
          }
        }
      }
    }
  }

}
