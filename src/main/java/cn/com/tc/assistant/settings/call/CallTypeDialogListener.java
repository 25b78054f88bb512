/*
 * Applies a call-type choice. The chosen index picks a label from R.array.call_type_array, which
 * is shown in parentheses on button 1 of the owner's powerBox. The index itself is saved as
 * "CallType" before the dialog closes.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import cn.com.tc.assistant.R;
import unnamed.Logger;

/**
 * 通话类型弹出框点击监听事件
 */
final class CallTypeDialogListener implements DialogInterface.OnClickListener
{
	private FiltrationOptionListener	holder;

	/**
	 * 构造函数
	 * @param owner 所属的监听器
	 */
	CallTypeDialogListener(final FiltrationOptionListener owner)
	{
		this.holder = owner;
	}

	/**
	 * 选择通话类型后保存并关闭弹出框
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// which－点击的是第几个单选框
		Logger.info(String.valueOf(which));
		holder.setting.powerBox.setButtonText("("
				+ holder.setting.getResources().getStringArray(R.array.call_type_array)[which]
				+ ")", 1);
		// The index is stored as a string, for example "2" for the third option, so the array
		// order must stay stable.
		holder.setting.filterConfig.put("CallType", String.valueOf(which));
		holder.setting.filterConfig.save();
		holder.setting.alertDialog.dismiss();
	}
}
