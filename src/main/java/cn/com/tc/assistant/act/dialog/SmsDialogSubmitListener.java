/*
 * Stores the SMS count typed in SmsDialog as the value of the first usage resource, in the record
 * selected by the configured balance day. It then saves the monthly usage store and closes the
 * dialog.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

import unnamed.DataUsage;
import unnamed.MonthlyUsageStore;
import unnamed.UsageResource;

final class SmsDialogSubmitListener implements View.OnClickListener {
    private SmsDialog dialog;

    SmsDialogSubmitListener(SmsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // BALANCEDAY is stored as a string with default "1". A non-numeric value makes parseInt
        // throw before anything is saved.
        String balanceDay = dialog.settings.getString("BALANCEDAY",
                "1");
        int balanceDayInt = Integer
                .parseInt(balanceDay);
        MonthlyUsageStore usageStore = MonthlyUsageStore
                .getInstance();
        DataUsage dataUsage = usageStore
                .getRecord(balanceDayInt).getDataUsage();
        UsageResource[] resources = dataUsage
                .getResources();
        usageStore
                .getRecord(balanceDayInt);

        String text1 = dialog.countEdit.getText().toString();
        // When resources is null, nothing is updated or saved. A blank count still saves the
        // unchanged record.
        if (resources != null) {
            if (text1 != null && !"".equals(text1)) {
                // Only resources[0] receives the count; any other resources are left as they are.
                dataUsage
                        .updateResource(
                                resources[0].getId(),
                                Integer
                                        .valueOf(text1)
                                        .intValue(),
                                -1);
            }
            usageStore.save();
        }
        dialog.finish();
    }
}
