/*
 * Handles the OK button of the balance-alert dialog by reading the text the user typed into the
 * page's inputField. When task_getdata_during is "0" (its default when unset), it stores the value
 * as limit_ssye. Otherwise it asks, through DailyReconcileListener, whether to switch that setting
 * to "0".
 */
package cn.com.tc.assistant.act.subpage;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import unnamed.SettingsStore2;

/**
 * 设置提醒阀值的按钮监听时间
 */
final class AlertThresholdListener implements DialogInterface.OnClickListener {
    final HallActionListener owner;

    AlertThresholdListener(HallActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String threshold = this.owner.page.inputField.getText().toString();
        // An empty field only shows a toast and nothing is stored.
        if (threshold == null || "".equals(threshold)) {
            Toast.makeText(this.owner.page, "请正确填写内容", Toast.LENGTH_LONG).show();
        } else {
            // 余额提醒 1.是否每日对账 进行判断
            String dailyReconcile = this.owner.page.settings.getString("task_getdata_during", "0");
            if ("0".equals(dailyReconcile)) {
                // 调整阈值
                SettingsStore2 settings = SettingsStore2.getInstance();
                // The field's key listener admits only digits. The stored string is that number
                // times 100, so "50" becomes "5000".
                settings.putString("limit_ssye", String.valueOf(Integer.parseInt(threshold) * 100));
                settings.commit();
                Toast.makeText(this.owner.page, "已成功设置余额不足提醒", Toast.LENGTH_LONG).show();
            } else {
                new AlertDialog.Builder(this.owner.page).setTitle("提醒").setMessage("余额提醒需与每日对账配合使用才准确，是否自动调整为每日对账？").setPositiveButton(this.owner.page.getResources()
                        .getString(R.string.ok), new DailyReconcileListener(this)).setNegativeButton("取消", null).show();
            }
        }
    }
}
