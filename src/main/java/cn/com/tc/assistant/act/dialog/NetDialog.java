/*
 * Lets the user correct this month's data usage in MB. onCreate adds the month and today traffic
 * from TrafficUtils, formats the sum and prefills an input row with it. A second row for bonus
 * data, prefilled from the stored upper limit, appears only on the first showing. The
 * first-showing flag is cleared while the screen is built.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;

import unnamed.TrafficUtils;

public class NetDialog extends ZActBase {

    private View.OnClickListener confirmListener = new NetDialogStartSmsListener(this);

    private View.OnClickListener settingsListener = new NetDialogDialListener(this);

    EditText usedEdit;

    EditText bonusEdit;

    String trafficText;

    long trafficLimit;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String str1 = "";
        String str2 = "";

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The sum is in bytes; dividing by 1048576 below gives MB, e.g. 5242880 shows as "5.00".
        long traffic = TrafficUtils.getMonthTraffic(this, prefs) + TrafficUtils.getTodayTraffic(this);

        if (traffic <= 0L) str1 = "0.00";
        else {
            str1 = String.format("%.2f", Double.valueOf(traffic / 1048576.0D));
        }

        // -1 when unset, which leaves the bonus field blank.
        long bonus = prefs.getLong("traffic_up_limit", -1L);
        if (bonus > 0L) {
            str2 = String.format("%.2f", Double.valueOf(bonus / 1048576.0D));
        }

        usedEdit = new EditText(this);

        ZMDialog dialog = new ZMDialog(this, "调整本月已用流量");

        dialog.addLabel("请设置本月已用流量，建议您与运营商核对实际用量（1MB=1024KB）");

        usedEdit = dialog.addInputRow("本月已用", true, "MB");

        // The flag defaults to true until it is written false below, so the bonus row appears only
        // once. After that bonusEdit stays null and the null check skips it.
        if (prefs.getBoolean("first_traffic_set_remind", true)) {
            bonusEdit = new EditText(this);
            bonusEdit = dialog.addInputRow("套餐赠送", true, "MB");
        }

        dialog.addQueryButtons(confirmListener, settingsListener);

        dialog.addConfirmButtons(new NetDialogConfirmListener(this), new NetDialogCancelListener(this));

        usedEdit.setText(str1);

        if (null != bonusEdit) {
            bonusEdit.setText(str2);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_traffic_set_remind", false);
        // The flag is cleared as soon as the screen is built, whether or not the user confirms.
        editor.commit();

        setContentView(dialog);
    }
}
