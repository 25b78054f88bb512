/*
 * Shows a read-only dialog with the SMS command and port of the chosen exchange item. The clicked
 * view's id indexes the activity's exchange list. Both values go into EditText fields stored on
 * the activity. The OK button hands this listener and the id to the send listener, and Cancel just
 * closes the dialog.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import unnamed.OfferInfo;

/*
 * 使用短信方式进行业务查询
 */
final class SmsQueryClickListener implements View.OnClickListener {
	/**
	 * Package-visible and final so the send listener built with this object can reach the
	 * activity.
	 */
	final ZActScore activity;
	SmsQueryClickListener(ZActScore activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		// The view id doubles as the index into the activity's exchange list, so ids must stay
		// within that list's range.
		final int id = v.getId();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are 15 dp scaled by the screen density, so a density of 2.0 gives 30 pixels on
		// each side.
		lp.setMargins((int) (15 * ZActBase.density), 0, (int) (15 * ZActBase.density), 0);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(android.widget.LinearLayout.VERTICAL);

		LinearLayout cmdLayout = new LinearLayout(activity);
		TextView cmdLabel = new TextView(activity);
		cmdLabel.setText("办理代码:");
		cmdLabel.setPadding((int) (15 * ZActBase.density), 0, (int) (10 * ZActBase.density), 0);
		cmdLayout.addView(cmdLabel);

		// The field name does not match its content: this field holds the SMS command. It is
		// disabled and not focusable, so the user can only read it.
		activity.phoneInput = new EditText(activity);
		activity.phoneInput.setSingleLine();
		activity.phoneInput.setEnabled(false);
		activity.phoneInput.setFocusable(false);
		activity.phoneInput.setMinWidth((int) (150 * ZActBase.density));
		activity.phoneInput.setMaxWidth((int) (150 * ZActBase.density));
		// The list element is cast to OfferInfo, so the exchange list must hold OfferInfo objects.
		activity.phoneInput.setText(((OfferInfo) activity.exchangeItems.get(id)).smsCmd);
		cmdLayout.addView(activity.phoneInput);
		layout.addView(cmdLayout, lp);

		LinearLayout smsNumberLayout = new LinearLayout(activity);
		TextView smsNumberLabel = new TextView(activity);
		smsNumberLabel.setText("运营商号码:");
		smsNumberLabel.setPadding(0, 0, (int) (10 * ZActBase.density), 0);
		smsNumberLayout.addView(smsNumberLabel);

		activity.nameInput = new EditText(activity);
		activity.nameInput.setSingleLine();
		activity.nameInput.setFocusable(false);
		activity.nameInput.setEnabled(false);
		activity.nameInput.setMinWidth((int) (150 * ZActBase.density));
		activity.nameInput.setMaxWidth((int) (150 * ZActBase.density));
		// Likewise this field holds the port the command is sent to.
		activity.nameInput.setText(((OfferInfo) activity.exchangeItems.get(id)).smsPort);
		smsNumberLayout.addView(activity.nameInput);

		layout.addView(smsNumberLayout, lp);

		// Cancel passes no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity).setTitle("短信查询").setView(layout)
				.setPositiveButton(activity.getResources().getString(R.string.ok),
						new SmsSendDialogListener(SmsQueryClickListener.this, id))
				.setNegativeButton(activity.getResources().getString(R.string.cancel), null).show();
	}
}
