/*
 * Shows an SMS query form with an editable query code and carrier number, prefilled from
 * ZActCall.getServiceNumbers. The send and cancel buttons go to CallSmsSendListener and
 * CallSmsCancelListener, each given this activity.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Bundle;
import android.widget.EditText;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.act.ZActCall;
import cn.com.tc.assistant.compenents.ZMDialog;

public class CallDialog_sendSms extends ZActBase {

    EditText codeEdit;

    EditText numberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codeEdit = new EditText(this);
        numberEdit = new EditText(this);

        ZMDialog dialog2 = new ZMDialog(this, "短信查询");

        dialog2.addLabel("运营商会不定期调整查询代码,当出现查询结果不正确时,请尝试手工修改查询指令");

        // addInputRow returns the EditTexts the dialog shows, and those replace the ones created
        // above.
        codeEdit = dialog2.addInputRow("查询代码:", false, "");
        numberEdit = dialog2.addInputRow("运营商号码:", true, "");

        dialog2.addConfirmButtons(new CallSmsSendListener(this), new CallSmsCancelListener(this));

        String[] array = ZActCall.getServiceNumbers(this);
        // array[0] fills the code and array[1] the number; a null or empty array leaves both rows
        // blank.
        if ((array != null) && (array.length > 0)) {
            codeEdit.setText(array[0]);
            numberEdit.setText(array[1]);
        }

        setContentView(dialog2);
    }
}
