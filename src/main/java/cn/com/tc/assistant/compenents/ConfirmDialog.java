/*
 * Wraps an AlertDialog that the constructor builds and shows at once. The title, message, icon and
 * each button are added only when their argument is non-null. Both buttons report to this object,
 * which forwards a positive press to ConfirmListener.onConfirm and a negative press to onCancel.
 */
package cn.com.tc.assistant.compenents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

public final class ConfirmDialog implements DialogInterface.OnClickListener {
	/**
	 * Package-visible so that DialogCheckView can build its views with this context and store its
	 * CheckBox into checkBox.
	 */
	Context context;
	private AlertDialog dialog;
	private String title;
	private String message;
	private Drawable icon;
	private String negativeText;
	private String positiveText;
	private boolean useCustomView;
	CheckBox checkBox;

	private AlertDialog.Builder builder;
	private ConfirmListener listener;

	public ConfirmDialog(Context context, String title, String message,
			Drawable icon, String positiveText, String negativeText,
			ConfirmListener listener) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.icon = icon;
		this.builder = new AlertDialog.Builder(this.context);
		this.listener = listener;
		if (this.title != null)
			this.builder.setTitle(this.title);
		if (this.message != null)
			this.builder.setMessage(this.message);
		if (this.icon != null)
			this.builder.setIcon(this.icon);
		if (this.positiveText != null)
			this.builder.setPositiveButton(this.positiveText, this);
		if (this.negativeText != null)
			this.builder.setNegativeButton(this.negativeText, this);
		if (this.useCustomView)
			this.builder.setView(new DialogCheckView(this, this.context));
		this.dialog = this.builder.create();
		// Showing happens inside the constructor, so creating the object is enough to display the
		// dialog.
		this.dialog.show();
	}

	/**
	 * Makes the already-shown dialog non-cancelable, so only its buttons can close it.
	 */
	public final void disableCancel(boolean b) {
		this.dialog.setCancelable(false);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A dismissal without a button press, such as the back key, never reaches this method, so
		// the listener hears nothing then.
		switch (which) {
		case AlertDialog.BUTTON_POSITIVE:
			if (listener != null)
				listener.onConfirm();
			break;
		case AlertDialog.BUTTON_NEGATIVE:
			if (listener != null)
				listener.onCancel();
			break;
		default:
			break;
		}
	}
}
