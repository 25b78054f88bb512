/*
 * Responds to a pick in the area chooser. The picked index selects a name from areaNames and the
 * code at the same index from areaCodes. Both go into the owner's selected lists unless the name
 * is already selected.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

import java.util.HashMap;

import cn.com.tc.assistant.compenents.ConfirmDialog;

/**
 * 不使用IP功能的地区选择响应器
 */
final class AreaSelectListener implements DialogInterface.OnClickListener
{
	private ZCallUnUseIpArea	area;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	AreaSelectListener(final ZCallUnUseIpArea owner)
	{
		this.area = owner;
	}

	/*
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.
	 * content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		String areaName = area.areaNames[which];
		for (int i = 0; i < area.selectedAreaNames.size(); i++)
		{
			// A duplicate shows a notice and returns. The chooser stays open and the lists are
			// unchanged.
			if (area.selectedAreaNames.get(i).equals(areaName))
			{
				@SuppressWarnings("unused")
				ConfirmDialog cd = new ConfirmDialog(area, "提示", "您已经添加过这个地区", null, "确定",
						null, null);
				return;
			}
		}
		area.selectedAreaNames.add(areaName);
		// The name and the code are appended together, so selectedAreaNames and selectedAreaCodes
		// stay aligned by index.
		area.selectedAreaCodes.add(area.areaCodes[which]);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("number", areaName);
		// 10000 makes UnUseAreaHandler call refresh on the owner.
		area.handler.sendEmptyMessage(10000);
		dialog.dismiss();
	}
}
