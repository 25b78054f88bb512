/*
 * Shows a single note about when call timing starts, with two buttons. The close button finishes
 * the activity through CdmaCloseListener, and the confirm button goes to CdmaDialogCancelListener.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Bundle;
import android.view.View;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;

public class CdmaDialog extends ZActBase {

    private View.OnClickListener confirmListener = new CdmaDialogCancelListener(this);

    private View.OnClickListener closeListener = new CdmaCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZMDialog cdmaDialog = new ZMDialog(this, "资费通提醒");

        cdmaDialog.addNote("中国电信手机通话时长从拨号成功后开始计时,但不会影响运营商正常通话统计");

        cdmaDialog.addConfirmButtons(confirmListener, closeListener);

        setContentView(cdmaDialog);
    }
}
