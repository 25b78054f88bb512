/*
 * Serves the two-button bottom bar of a hall sub-page whose type is 实时余额, and dispatches on the
 * clicked view's id. For id 1 it builds a dialog holding a label and a digit-only input, and
 * stores both views in the page's fields so AlertThresholdListener can read the input when OK is
 * pressed. For id 2 it opens the URL from AppDataUtils.buildIndexUrl with ACTION_VIEW, and any
 * other id does nothing.
 */
package cn.com.tc.assistant.act.subpage;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.act.ZActBase;

import unnamed.EditTextUtil;

final class HallActionListener implements View.OnClickListener {

	final ZActHallSubPage page;

	HallActionListener(ZActHallSubPage owner) {
		this.page = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case 1:
			LinearLayout l = new LinearLayout(this.page);
			this.page.promptView = new TextView(this.page);
			this.page.promptView.setText("输入提醒值:");
			// Padding is in dp scaled by density and truncated to int. At density 1.5, for
			// example, the left padding is 22 px (15 × 1.5 = 22.5) and the right padding is 15 px.
			this.page.promptView.setPadding((int) (15 * ZActBase.density), 0,
					(int) (10 * ZActBase.density), 0);
			l.addView(this.page.promptView);

			this.page.inputField = new EditText(this.page);
			this.page.inputField.setSingleLine();
			EditTextUtil.restrictInput(this.page.inputField, true);
			// 仅仅可以输入数字
			this.page.inputField.setKeyListener(DigitsKeyListener
					.getInstance("0123456789"));
			this.page.inputField.setMinWidth((int) (150 * ZActBase.density));
			this.page.inputField.setMaxWidth((int) (150 * ZActBase.density));
			l.addView(this.page.inputField);

			new AlertDialog.Builder(this.page).setTitle("余额提醒").setView(l)
					.setPositiveButton(this.page.getResources().getString(R.string.ok),
							new AlertThresholdListener(this))
					.setNegativeButton(this.page.getResources().getString(R.string.cancel), null).show();
			break;

		case 2:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(AppDataUtils.buildIndexUrl()));
			this.page.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
