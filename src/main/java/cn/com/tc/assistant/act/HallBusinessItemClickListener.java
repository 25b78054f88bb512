/*
 * Item click listener for the business handling menu. Items with one of three fixed titles open
 * ZActTcbl with a matching tc extra: tcbl_ytc, tcbl_gtc or tcbl_djb. Any other item gets a two-row
 * form built in code, with an editable code field filled from the item's content and a disabled
 * number field filled from its target. Both fields are stored on the activity and shown in a
 * dialog whose OK button is handled by a ConfirmDialogClickListener given this listener and the
 * item index.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

final class HallBusinessItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    
    final ZActHallBusinessHandle handle;
    
    HallBusinessItemClickListener(ZActHallBusinessHandle handle) {
        this.handle=handle;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
        // menuItems entries are HashMaps read by title, content and target, and the title alone
        // picks the branch, so any title other than these three strings falls through to the
        // dialog.
        if("主套餐".equals(((HashMap)handle.menuItems.get(index)).get("title"))){
            Intent i = new Intent(handle,ZActTcbl.class);
            i.putExtra("tc", "tcbl_ytc");
            handle.startActivity(i);
        }else if("上网套餐".equals(((HashMap)handle.menuItems.get(index)).get("title"))){
            Intent i = new Intent(handle,ZActTcbl.class);
            i.putExtra("tc", "tcbl_gtc");
            handle.startActivity(i);
        }else if("叠加包".equals(((HashMap)handle.menuItems.get(index)).get("title"))){
            Intent i = new Intent(handle,ZActTcbl.class);
            i.putExtra("tc", "tcbl_djb");
            handle.startActivity(i);
        }else{
            LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and widths are given in dp and multiplied by ZActBase.density: at density
            // 1.5 the 15dp margin is 22.5, which the int cast truncates to 22 pixels.
            mLayoutParams1.setMargins((int) (15 * ZActBase.density), 0, (int) (15 * ZActBase.density),
                    0);
            LinearLayout mLinearLayout = new LinearLayout(handle);
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout mLinearLayout2 = new LinearLayout(handle);

            TextView phoneSpitline = new TextView(handle);
            phoneSpitline.setText("办理代码:");
            phoneSpitline.setPadding((int) (15 * ZActBase.density), 0, (int) (10 * ZActBase.density), 0);
            mLinearLayout2.addView(phoneSpitline);

            // Assigning to handle.nameInput replaces any field from an earlier click, so readers
            // of that field always see the latest dialog's input.
            handle.nameInput = new EditText(handle);
            handle.nameInput.setSingleLine();
            handle.nameInput.setMinWidth((int) (150 * ZActBase.density));
            handle.nameInput.setMaxWidth((int) (150 * ZActBase.density));

            handle.nameInput.setText((String)((HashMap)handle.menuItems.get(index)).get("content"));

            mLinearLayout2.addView(handle.nameInput);

            mLinearLayout.addView(mLinearLayout2, mLayoutParams1);

            LinearLayout mLinearLayout3 = new LinearLayout(handle);

            TextView passSplitline = new TextView(handle);
            passSplitline.setText("运营商号码:");

            passSplitline.setPadding(0, 0, (int) (10 * ZActBase.density), 0);
            mLinearLayout3.addView(passSplitline);

            handle.passwordInput = new EditText(handle);
            handle.passwordInput.setSingleLine();
            // Disabled, so the number taken from the item's target is shown but cannot be edited.
            handle.passwordInput.setEnabled(false);

            handle.passwordInput.setMinWidth((int) (150 * ZActBase.density));
            handle.passwordInput.setMaxWidth((int) (150 * ZActBase.density));
            handle.passwordInput.setText((String)((HashMap)handle.menuItems.get(index)).get("target"));
            mLinearLayout3.addView(handle.passwordInput);

            mLinearLayout.addView(mLinearLayout3, mLayoutParams1);

            AlertDialog.Builder builder = new AlertDialog.Builder(handle);
            // The negative button has no listener, so cancelling only closes the dialog.
            builder.setTitle("短信查询").setView(mLinearLayout).setPositiveButton(
                    handle.getResources().getString(R.string.ok),
                    new ConfirmDialogClickListener(this, index)).setNegativeButton(
                    handle.getResources().getString(R.string.cancel), null).show();
        }
    }
    
}
