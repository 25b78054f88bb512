/*
 * Copies each non-empty edit field of the call dialog into the account info as a usage resource
 * value, then saves once through the account manager and closes the dialog.
 */
package cn.com.tc.assistant.act.dialog;

import android.view.View;

final class CallDialogSubmitListener implements View.OnClickListener {
    private CallDialog dialog;

    CallDialogSubmitListener(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        while (i < dialog.editTexts.length) {
            String text = dialog.editTexts[i].getText()
                    .toString();
            System.out.println("text" + text);
            // Blank fields are skipped, so their resources keep their current values.
            if (text == null || "".equals(text)) {
                ++i;
            } else {
                int index = i;
                // When usageIndexes is filled, it maps a field position to a usageItems slot. For
                // example, with usageIndexes [2, 5], field 1 updates usageItems[5]. Otherwise
                // field i updates item i.
                if (dialog.usageIndexes != null
                        && dialog.usageIndexes.size() > 0) {
                    index = ((Integer) dialog.usageIndexes
                            .get(i))
                            .intValue();
                }
                // Non-numeric text makes Integer.parseInt throw, which ends the click before save
                // and finish are reached.
                dialog.accountInfo.updateResource(
                        dialog.usageItems[index].getId(),
                        Integer.parseInt(text), -1);
                ++i;
            }
        }
        // Saving once after the loop persists all field updates together.
        dialog.accountManager.save();
        dialog.finish();
    }
}
