/*
 * Handles the confirm button of the daily-reconcile prompt. It sets task_getdata_during to "0" in
 * the hall page's settings and commits, reaching the page through the AlertThresholdListener that
 * created it.
 */
package cn.com.tc.assistant.act.subpage;

import android.content.DialogInterface;

final class DailyReconcileListener implements DialogInterface.OnClickListener {
    private AlertThresholdListener owner;

    DailyReconcileListener(AlertThresholdListener alertThresholdListener) {
        this.owner = alertThresholdListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 修改为每日对账
        owner.owner.page.settings.putString("task_getdata_during", "0");
        owner.owner.page.settings.commit();
    }
}
