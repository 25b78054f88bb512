/*
 * Shows a package-handling form: a label built from two UserProfile values, plus rows for a
 * handling code and a carrier number. The code row is prefilled from profile.getCarrier(). The
 * number row takes profile.getEmail(), or the operator service number from SmsCommandUtils when
 * that value is empty. The buttons go to TcblDialogSendSmsListener and TcblDialogCancelListener,
 * and onActivityResult only defers to the base class.
 */
package cn.com.tc.assistant.act.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;

import unnamed.EditTextUtil;
import unnamed.SmsCommandUtils;
import unnamed.UserProfile;

public class TcblDialog extends ZActBase {

    EditText handlingCodeEdit;

    EditText numberEdit;

    private View.OnClickListener confirmListener = new TcblDialogSendSmsListener(this);

    private View.OnClickListener cancelListener = new TcblDialogCancelListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserProfile profile = UserProfile.getInstance();

        handlingCodeEdit = new EditText(this);

        handlingCodeEdit.setMinWidth((int) (80.0F * density));
        handlingCodeEdit.setMaxWidth((int) (80.0F * density));
        handlingCodeEdit.setSingleLine();
        handlingCodeEdit.setSelectAllOnFocus(true);

        EditTextUtil.restrictInput(handlingCodeEdit, false);

        numberEdit = new EditText(this);

        numberEdit.setMinWidth((int) (80.0F * density));
        numberEdit.setMaxWidth((int) (80.0F * density));
        numberEdit.setSingleLine();
        numberEdit.setSelectAllOnFocus(true);

        EditTextUtil.restrictInput(numberEdit, false);

        ZMDialog dialog = new ZMDialog(this, "套餐办理");

        dialog.addLabel(profile.getSessionKey() + "\n\n" + profile.getImsi());

        // addInputRow returns the EditTexts the dialog shows, and those replace the fields set up
        // above.
        handlingCodeEdit = dialog.addInputRow("办理代码:", false, "");
        numberEdit = dialog.addInputRow("运营商号码:", true, "");

        handlingCodeEdit.setText(profile.getCarrier());
        // Only an exactly empty email falls back to
        // SmsCommandUtils.getOperatorServiceNumber(this); a null value is not treated as empty
        // here.
        numberEdit.setText("".equals(profile.getEmail()) ? SmsCommandUtils.getOperatorServiceNumber(this) : profile.getEmail());

        dialog.addConfirmButtons(confirmListener, cancelListener);

        setContentView(dialog);
    }
}
