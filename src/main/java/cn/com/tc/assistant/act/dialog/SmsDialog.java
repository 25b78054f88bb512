/*
 * Lets the user correct the count of sent SMS messages. onCreate prefills the count from stored
 * app records under "DXYL" or "YYTC_TCSYL_SMS". When a result for request code 10000 arrives, it
 * registers an SmsReceiver on the application context for plugin broadcasts. That receiver updates
 * smsCommand and posts message 30000 to handler. onDestroy removes pending 30000 messages and
 * unregisters the receiver.
 */
package cn.com.tc.assistant.act.dialog;

import cn.com.tc.assistant.R;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;

import java.util.ArrayList;

import unnamed.EditTextUtil;
import unnamed.SettingsStore2;

public class SmsDialog extends ZActBase {

    private View.OnClickListener settingsListener = new SmsDialogDialListener(this);

    private View.OnClickListener confirmListener = new SmsDialogSubmitListener(this);

    private View.OnClickListener cancelListener = new SmsDialogCancelListener(this);

    private View.OnClickListener closeListener = new SmsDialogStartSmsListener(this);

    Handler handler = new SmsDialogHandler(this);

    EditText countEdit;

    /**
     * Holds at most one registered receiver; null when none is registered.
     */
    SmsReceiver receiver;

    SettingsStore2 settings;

    /**
     * Latest sent-count text, from the stored records or from SmsReceiver.
     */
    String smsCommand = null;

    // Drops the dialog's receiver reference; always returns null
    static SmsReceiver clearReceiver(SmsDialog dialog, SmsReceiver smsReceiver) {
        // The second argument is ignored; this only clears the field and does not unregister the
        // receiver.
        dialog.receiver = null;
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (10000 == requestCode) {
            // Unregistering the earlier receiver before replacing it keeps a single registration;
            // otherwise the old one would keep receiving broadcasts.
            if (this.receiver != null) {
                getApplicationContext().unregisterReceiver(this.receiver);
            }
            this.receiver = new SmsReceiver(this);
            IntentFilter filter = new IntentFilter("cn.com.wali.zft.plugin.var");
            // Registered on the application context, so it must be unregistered on that same
            // context, as onDestroy does.
            getApplicationContext().registerReceiver(this.receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending updates posted by SmsReceiver so none are handled after destruction.
        this.handler.removeMessages(30000);
        if (this.receiver != null) {
            getApplicationContext().unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.settings = SettingsStore2.getInstance();

        try {
            ArrayList records = AppDataUtils.getAllRecords(this);

            if ((records != null) && (records.size() > 0)) {
                for (int i = 0; i < records.size(); i++) {
                    // Later matching records overwrite earlier ones, so the last match wins.
                    if (("DXYL".equals(((DataRecord) records.get(i)).key))
                            || ("YYTC_TCSYL_SMS".equals(((DataRecord) records.get(i)).key)))
                        this.smsCommand = ((DataRecord) records.get(i)).value;
                }
            }
        } catch (Exception e) {
            // Any failure while reading records is only logged; smsCommand then stays null and the
            // field starts empty.
            e.printStackTrace();
        }

        this.countEdit = new EditText(this);

        this.countEdit.setMinWidth((int) (80.0F * density));
        this.countEdit.setMaxWidth((int) (80.0F * density));
        this.countEdit.setSingleLine();
        this.countEdit.setSelectAllOnFocus(true);

        EditTextUtil.restrictInput(this.countEdit, false);

        ZMDialog dialog = new ZMDialog(this, "校正用量");

        dialog.addLabel(getResources().getString(R.string.sms_correct_hint));

        this.countEdit = dialog.addInputRow("已发短信:", true, "条");

        // Prefills only when a stored value was found.
        if (this.smsCommand != null) this.countEdit.setText(this.smsCommand);

        dialog.addQueryButtons(this.closeListener, this.settingsListener);

        dialog.addConfirmButtons(this.confirmListener, this.cancelListener);

        setContentView(dialog);
    }
}
