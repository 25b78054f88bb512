/*
 * Checks the feedback dialog's two fields when its button is pressed. With both filled it passes
 * content and contact to a new OrderTask. Otherwise it shows a toast naming the empty field. It
 * then writes the dialog superclass's private mShowing flag by reflection: true lets the dialog
 * close, false keeps it on screen so the user can correct the input.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

import cn.com.tc.assistant.service.OrderTask;
import unnamed.ChannelInfo;

/*
 * 用户输入的意见反馈
 */
final class FeedbackDialogListener implements DialogInterface.OnClickListener {
	private ZActMain activity;
	private EditText contentEdit;
	private EditText contactEdit;

	FeedbackDialogListener(ZActMain activity, EditText contentEdit, EditText contactEdit) {
		this.activity = activity;
		this.contentEdit = contentEdit;
		this.contactEdit = contactEdit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both strings are read before any check, so the branches below only compare these two
		// values.
		String content = contentEdit.getText().toString();
		String contact = contactEdit.getText().toString();
		// Both non-empty: this is the only branch that creates an OrderTask.
		if (!"".equals(content) && content != null && !"".equals(contact) && contact != null) {
			new OrderTask(activity, ChannelInfo.BaseType, content, contact);
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为true，对话框可以正常关闭
				field.set(dialog, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!"".equals(content) && content != null) {
			// Reached when content is filled but contact is empty.
			if ("".equals(contact) || contact == null) {
				Toast.makeText(activity, "联系方式不能为空", Toast.LENGTH_SHORT).show();
				try {
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					// 将mShowing变量设为false，对话框不会关闭
					field.set(dialog, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Empty content takes this branch whatever the contact holds, so the content message
			// wins when both are empty.
			Toast.makeText(activity, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为false，对话框不会关闭
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
