/*
 * Handles the import-source choice. Index 0 opens ImportConactList for contacts and index 1 opens
 * it for call logs. Both pass the owner's current numberItems under "list" and a source tag under
 * "where". Other indexes do nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.tc.assistant.settings.ImportConactList;

/**
 * 导入号码选择监听器
 */
final class ImportChoiceListener implements DialogInterface.OnClickListener
{
	/**所属的Activity*/
	private ZCallUnUseIpNumberSetting	setting;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	ImportChoiceListener(final ZCallUnUseIpNumberSetting owner)
	{
		this.setting = owner;
	}

	/*
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		switch (which)
		{
		case 0:
			// The two branches differ only in the "where" value, "conact" or "calllogs", which the
			// import screen receives.
			Intent intentConact = new Intent(setting, ImportConactList.class);// 当从通讯录导入时，跳转到ImportConactList
			intentConact.putExtra("list", setting.numberItems);
			intentConact.putExtra("where", "conact");
			setting.startActivity(intentConact);
			break;
		case 1:
			Intent intentCallLogs = new Intent(setting, ImportConactList.class);// 当从通话记录导入时，跳转到ImportConactList
			intentCallLogs.putExtra("list", setting.numberItems);
			intentCallLogs.putExtra("where", "calllogs");
			setting.startActivity(intentCallLogs);
			break;
		default:
			break;
		}
	}
}
