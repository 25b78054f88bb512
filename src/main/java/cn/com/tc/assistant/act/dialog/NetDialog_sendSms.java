/*
 * Shows an SMS query form for data usage, prefilled from a command package loaded by CommandLoader
 * under "CXGYL", with "CXGSYL" as the fallback. Only a package whose id is "SMS" supplies values.
 * The code comes from a command's description and the number from its title.
 */
package cn.com.tc.assistant.act.dialog;

import android.os.Bundle;
import android.widget.EditText;

import cn.com.braretro.service.command.CommandDefinition;
import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.command.CommandPackage;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZMDialog;

public class NetDialog_sendSms extends ZActBase {

    EditText codeEdit;

    EditText numberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codeEdit = new EditText(this);
        numberEdit = new EditText(this);

        String cmd = "";
        String number = "";

        CommandPackage cmdPackage = CommandLoader.load(this, "CXGYL");

        // The fallback load runs only when the first load returns null.
        if (cmdPackage == null) cmdPackage = CommandLoader.load(this, "CXGSYL");

        if ((cmdPackage != null) && ("SMS".equals(cmdPackage.getId()))) {
            CommandDefinition[] cmdList = cmdPackage.getCommands();

            if (cmdList != null) {
                // Each command overwrites the pair, so the last command in the array wins; with no
                // commands both fields stay empty.
                for (CommandDefinition cmd2 : cmdList) {
                    cmd = cmd2.description;
                    number = cmd2.title;
                }
            }
        }

        ZMDialog dialog = new ZMDialog(this, "短信查询");

        dialog.addLabel("运营商会不定期调整查询代码,当出现查询结果不正确时,请尝试手工修改查询指令");

        codeEdit = dialog.addInputRow("查询代码:", false, "");
        numberEdit = dialog.addInputRow("运营商号码:", true, "");

        codeEdit.setText(cmd);
        numberEdit.setText(number);

        dialog.addConfirmButtons(new NetDialogSendSmsSendListener(this), new NetDialogSendSmsCancelListener(this));

        setContentView(dialog);
    }
}
