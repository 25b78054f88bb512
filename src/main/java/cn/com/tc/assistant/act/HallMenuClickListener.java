/*
 * Handles the business hall menu by view id: 1 starts a manual reconciliation after some checks, 2
 * opens the business handling screen, and 3 opens ZHallDuiZhangSetting.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.braretro.service.command.SmsCommandManager;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.ZHallDuiZhangSetting;

import java.util.Calendar;

final class HallMenuClickListener implements View.OnClickListener {

  final ZActBusinessHall hall;

  HallMenuClickListener(ZActBusinessHall hall) {
    super();
    this.hall = hall;
  }

  public final void onClick(View v) {
    if (v.getId() == 1) {
      com.flurry.android.FlurryAgent.logEvent("AS_selfReconciliation");
      // Manual runs are refused on the balance day and on the day before it, and tomorrow wraps to
      // 1 after the month's last day. For example, on day 30 of a 30-day month nextDate is 1, so a
      // balance day of 1 or 30 blocks the run.
      int maxDayOfMonth = hall.calendar.getActualMaximum(Calendar.DATE);
      int currentDate = hall.calendar.get(Calendar.DATE);
      int nextDate = (currentDate + 1) > maxDayOfMonth ? 1 : currentDate + 1;
      if (currentDate == hall.balanceDay || nextDate == hall.balanceDay) {
        Toast.makeText(hall, "月结日内无法手工执行对账", Toast.LENGTH_LONG).show();
      } else {
        // Only one SMS query runs at a time; while one is running, the user gets a short wait
        // toast instead of the dialog.
        if (SmsCommandManager.getInstance().isQuerying()) {
          Toast.makeText(hall, "正在对账,请稍候", Toast.LENGTH_SHORT).show();
        } else {
          new AlertDialog.Builder(hall)
              .setTitle("瓦力资费通提示")
              .setMessage("手工对账约需1分钟,现在开始?")
              .setPositiveButton(hall.getResources().getString(R.string.str_ok),
                  new QueryConfirmListener(this))
              .setNegativeButton(hall.getResources().getString(R.string.str_cancel), null)
              .show();
        }
      }
    } else if (v.getId() == 2) {
      Intent intent = new Intent(hall, ZActHallBusinessHandle.class);
      hall.startActivity(intent);
    } else if (v.getId() == 3) {
      Intent intent = new Intent(hall, ZHallDuiZhangSetting.class);
      hall.startActivity(intent);
    }
  }

}
