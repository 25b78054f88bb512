/*
 * Item-click listener for the free-number list of ZCallFreeNumberListSetting; it keeps a reference
 * to that screen, and a click on any row changes nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * 呼叫设置-免费号码单击事件
 */
final class FreeNumberItemClickListener implements AdapterView.OnItemClickListener {
	private ZCallFreeNumberListSetting setting;

	FreeNumberItemClickListener(ZCallFreeNumberListSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
