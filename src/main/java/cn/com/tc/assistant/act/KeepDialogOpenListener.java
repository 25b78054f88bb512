/*
 * Button handler that sets the dialog superclass's private mShowing flag back to true by
 * reflection, so a dialog held open by setting it false can close again.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/*
 * 恢复对话框的正常关闭
 */
final class KeepDialogOpenListener implements DialogInterface.OnClickListener {
	
	private ZActMain activity;
	
	KeepDialogOpenListener(ZActMain activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Field field;
		try {
			// If the field is missing the exception is printed and the flag stays as it was.
			field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，对话框可以正常关闭
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
