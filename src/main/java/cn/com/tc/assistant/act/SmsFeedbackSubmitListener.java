/*
 * Submits feedback from the SMS page when the dialog button is pressed. The rating is read from
 * ZActSms's own ratingBar rather than from one passed in.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.tc.assistant.service.PurchaseTask;
import unnamed.PageType;

final class SmsFeedbackSubmitListener implements DialogInterface.OnClickListener {
    private ZActSms sms;
    private EditText firstInput;
    private EditText secondInput;

    SmsFeedbackSubmitListener(ZActSms sms, EditText firstInput, EditText secondInput) {
        this.sms = sms;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg2) {
        // Math.round turns a 2.5 rating into "3". The third argument is always an empty string,
        // and the new PurchaseTask is not stored anywhere.
        new PurchaseTask(this.sms, PageType.SMS, "", String.valueOf(Math.round(this.sms.ratingBar.getRating())), this.firstInput.getText().toString(), this.secondInput.getText().toString());
    }
}
