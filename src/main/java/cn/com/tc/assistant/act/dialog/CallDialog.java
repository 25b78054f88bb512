/*
 * Builds an activity that asks for this month's used call minutes, with one input row per usage
 * resource. onCreate reads the billing-day setting and loads that day's record from
 * MonthlyUsageStore. It takes the BillSource resources from that record and collects the indexes
 * of the resources worth showing. createInputFields then turns those indexes into labelled rows on
 * a ZMDialog. The listeners and handler are field initializers bound to this activity, so they
 * exist before onCreate runs.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;

import java.util.ArrayList;

import unnamed.BillSource;
import unnamed.UsageRecord;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

public class CallDialog extends ZActBase {

    private View.OnClickListener cancelListener = new CallDialogSubmitListener(this);

    private View.OnClickListener confirmListener = new CallDialogDialListener(this);

    private Handler handler = new CallDialogHandler(this);

    UsageResource[] usageItems;

    MonthlyUsageStore accountManager;

    BillSource accountInfo;

    EditText[] editTexts;

    /**
     * Indexes into usageItems for the rows to show; stays null when usageItems is null.
     */
    ArrayList usageIndexes;

    private View.OnClickListener sendSmsListener = new CallSendSmsListener(this);

    private View.OnClickListener settingsListener = new CallDialogCancelListener(this);

    SettingsStore2 settings;

    private ZMDialog dialog;

    private ArrayList usedMinuteIndexes;

    private void createInputFields() {
        // With no kept indexes the dialog falls back to five rows over usageItems indexes 0 to 4;
        // otherwise there is one row per kept index.
        int count = ((usageIndexes == null) || (usageIndexes.size() <= 0)) ? 5 : usageIndexes.size();

        editTexts = new EditText[count];

        for (int i = 0; i < count; i++) {
            // Row i maps to the i-th kept index, e.g. kept [0, 2] gives rows for usageItems[0] and
            // usageItems[2].
            int idx = ((usageIndexes == null) || (usageIndexes.size() <= 0)) ? i : ((Integer) usageIndexes.get(i)).intValue();
            editTexts[i] = dialog.addInputRow(accountInfo.describeResource(usageItems[idx]), true, "分钟");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = SettingsStore2.getInstance();

        // A non-numeric stored value makes parseInt throw NumberFormatException.
        int day = Integer.parseInt(settings.getString("BALANCEDAY", "1"));
        accountManager = MonthlyUsageStore.getInstance();

        UsageRecord amr = accountManager.getRecord(day);

        accountInfo = amr.getBillSource();

        usageItems = accountInfo.getResources();

        if (usageItems != null) {
            usedMinuteIndexes = new ArrayList();
            usageIndexes = new ArrayList();
            for (int i = 0; i < usageItems.length; i++) {
                int max = usageItems[i].getMax();
                int used = usageItems[i].getUsed();

                // Example: (max, used) of (100, 0), (0, 20), (0, 0) keeps indexes 0 and 1 here,
                // but only index 0 in usedMinuteIndexes below.
                if ((max > 0) || (used > 0)) usageIndexes.add(Integer.valueOf(i));

                if (max > 0) usedMinuteIndexes.add(Integer.valueOf(i));
            }

        }

        dialog = new ZMDialog(this, "校正用量");

        dialog.addLabel("请输入本月已用分钟数,您可以通过运营商提供的短信或电话来查询实际已用情况");

        // Must follow the creation of dialog and the filling of usageIndexes, because it adds rows
        // to the one and reads the other.
        createInputFields();

        dialog.addQueryButtons(sendSmsListener, confirmListener);

        dialog.addConfirmButtons(cancelListener, settingsListener);

        setContentView(dialog);
    }
}
