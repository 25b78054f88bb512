/*
 * Handles the net dialog's confirm button. The used-traffic entry, in megabytes, is converted to
 * bytes and passed to NetWorkService. An optional monthly upper limit is written to the dialog's
 * preferences along with a per-day allowance derived from it. Finally the dialog's trafficText and
 * trafficLimit are returned as an OK result and the dialog closes. Invalid numeric input in either
 * field returns early, leaving the dialog open with no result set.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import cn.com.tc.assistant.net.NetWorkService;

import unnamed.SettingsStore2;
import unnamed.TrafficUtils;

final class NetDialogConfirmListener implements View.OnClickListener {
    private NetDialog dialog;

    NetDialogConfirmListener(NetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String usedStr = dialog.usedEdit.getText().toString();
        String upStr = null;
        // bonusEdit can be null; in that case only the used amount is processed.
        if (dialog.bonusEdit != null)
            upStr = dialog.bonusEdit
                    .getText().toString();
        double usedD = TrafficUtils.parseDouble(usedStr);
        if (usedStr != null) {
            // A parseDouble result of -1 is treated as unparseable, in addition to the isNumeric
            // check.
            if (!TrafficUtils.isNumeric(usedStr) || usedD == -1.0F) {
                return;
            }
            // megabytes to bytes
            long limit = (long) ((double) (1048576) * Double
                    .parseDouble(usedStr));

            Intent intent = new Intent(
                    dialog, NetWorkService.class);
            intent.putExtra("target",
                    "mobile_hs");
            intent.putExtra("custom1",
                    limit);
            dialog
                    .startService(intent);

            // For example, an entry of 1.5 gives a limit of 1572864 bytes and trafficText
            // "1.50MB".
            dialog.trafficText = String
                    .format(
                            "%.2f",
                            Double.valueOf((double) (limit) / 1048576D))
                    + "MB";

            dialog.trafficLimit = limit;
        }

        // An invalid limit returns here, after the used amount has already been sent to the
        // service.
        if (upStr != null && !"".equals(upStr)) {
            double upD = TrafficUtils.parseDouble(upStr);
            if (!TrafficUtils.isNumeric(upStr) || upD == -1.0F) {
                return;
            }

            long upDouble = (long) ((double) (1048576) * Double
                    .parseDouble(upStr));
            SharedPreferences.Editor editor = dialog.prefs.edit();
            editor.putLong("traffic_up_limit",
                    upDouble);

            // Negative limits are clamped to zero before the surplus is computed.
            if (upDouble <= 0L)
                upDouble = 0L;
            int daysToBalance = TrafficUtils.daysUntil(SettingsStore2
                    .getInstance().getInt("BALANCEDAY", 1));
            long monthTraffic = TrafficUtils.getTodayTraffic(dialog)
                    + TrafficUtils.getMonthTraffic(dialog, dialog.prefs);
            if (monthTraffic <= 0L)
                monthTraffic = 0L;
            // For example, a 300MB limit with 100MB used so far leaves 200MB. With 10 days until
            // the balance day, that gives 20MB per day.
            long month_surplus = upDouble - monthTraffic;
            if (month_surplus <= 0L)
                month_surplus = 0L;
            long daySurplus = month_surplus / daysToBalance;
            if (daySurplus <= 0L)
                daySurplus = 0L;
            editor.putBoolean("over_remind1", true);
            editor.putLong("traffic_day_surplus",
                    daySurplus);
            // The traffic_month_surplus key stores the clamped limit itself, not the remaining
            // amount.
            editor.putLong(
                    "traffic_month_surplus", upDouble);
            editor.commit();
        }

        // The extras carry the trafficText and trafficLimit values the dialog holds at this point.
        Intent intent = new Intent();
        intent.putExtra("s_used", dialog.trafficText);
        intent.putExtra("l_used", dialog.trafficLimit);
        // -1 is the value of Activity.RESULT_OK.
        dialog.setResult(-1, intent);
        dialog.finish();
    }
}
