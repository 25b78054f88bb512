/*
 * Submits feedback from the call page when the dialog button is pressed, passing the rating and
 * two text fields to a new PurchaseTask tagged PageType.CALL.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.com.tc.assistant.service.PurchaseTask;
import unnamed.PageType;

final class CallFeedbackSubmitListener implements DialogInterface.OnClickListener {
    private ZActCall call;
    private RatingBar ratingBar;
    private EditText firstInput;
    private EditText secondInput;

    CallFeedbackSubmitListener(ZActCall call, RatingBar ratingBar, EditText firstInput, EditText secondInput) {
        this.call = call;
        this.ratingBar = ratingBar;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg2) {
        // Math.round turns a half-star rating such as 3.5 into "4". The third argument is always
        // an empty string, and the new task is not stored anywhere.
        new PurchaseTask(this.call, PageType.CALL, "", String.valueOf(Math.round(this.ratingBar.getRating())), this.firstInput.getText().toString(), this.secondInput.getText().toString());
    }
}
