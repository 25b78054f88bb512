/*
 * Runs the UI work of ZSmsSetting on the handler's looper, chosen by message code: a first-run
 * dialog asking for the free SMS allowance, and a progress dialog shown while charges are
 * recalculated and then dismissed together with the screen. The allowance dialog's EditText is
 * stored in owner.limitEdit so MaxCountClickListener can read it when OK is pressed.
 */
package cn.com.tc.assistant.settings.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

import unnamed.EditTextUtil;

final class SettingsHandler extends Handler {

	private ZSmsSetting owner;

	SettingsHandler(ZSmsSetting owner){
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			// 10000: ask for the free SMS allowance, 20000: recalculation started, 30000: recalculation done
			case 10000:
				LinearLayout.LayoutParams paramsOfView = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Sizes are dp scaled by ZActBase.density; at density 1.5 the 15 dp side margins
				// become 22 px after the int cast.
				paramsOfView.setMargins((int)(15 * ZActBase.density), 0, (int)(15 * ZActBase.density), 0);
				LinearLayout linearWarpAlert = new LinearLayout(owner);
				linearWarpAlert.setOrientation(LinearLayout.VERTICAL);
				TextView textViewAlert = new TextView(owner);

				LinearLayout ll_sms = new LinearLayout(owner);
				TextView textViews = new TextView(owner);
				textViews.setText("短信赠送资源");
				textViews.setPadding(0, 0, (int)(10 * ZActBase.density), 0);
				ll_sms.addView(textViews);

				owner.limitEdit = new EditText(owner);
				owner.limitEdit.setMinWidth((int)(100 * ZActBase.density));
				owner.limitEdit.setMaxWidth((int)(100 * ZActBase.density));
				EditTextUtil.restrictInput(owner.limitEdit, false);
				owner.limitEdit.setSingleLine();
				ll_sms.addView(owner.limitEdit);

				TextView textViewc = new TextView(owner);
				textViewc.setText("条");
				textViewc.setPadding((int)(10 * ZActBase.density), 0, 0, 0);
				ll_sms.addView(textViewc);
				linearWarpAlert.addView(ll_sms, paramsOfView);

				ScrollView scrollView = new ScrollView(owner);
				scrollView.addView(linearWarpAlert);
				AlertDialog.Builder builder = new AlertDialog.Builder(owner).setTitle("赠送资源设置").setView(scrollView)
						.setPositiveButton(owner.getResources().
								getString(R.string.cmccassist_settings_ok), new MaxCountClickListener(owner))
						.setNegativeButton(owner.getResources().
								getString(R.string.cmccassist_settings_cancle),null);
				builder.show();

				// The first-run flag is set as soon as the dialog is shown, whichever button is
				// pressed, so beforeCreate will not queue 10000 again.
				owner.settingsStore.put("value_first_incomming_sms_setting", "true");
				owner.settingsStore.commit();
				break;
			case 20000:
				// The dialog is kept on the owner so case 30000 can dismiss it.
				owner.progressDialog = ProgressDialog.show(owner,null,"正在重新计算话费,请稍侯...");
				break;
			case 30000:
				// The null check covers a 30000 that arrives before any 20000 has created the
				// dialog.
				if(owner.progressDialog!=null) {
					owner.progressDialog.dismiss();
				} 
				owner.finish();
				break;
			default:
				break;
		}
	}
}
