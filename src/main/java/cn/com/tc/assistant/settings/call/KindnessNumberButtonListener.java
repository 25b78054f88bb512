package cn.com.tc.assistant.settings.call;

import android.view.View;

/**
 * 点击添加,删除(kindness number 'add','delete' buttons click listener)
 */
final class KindnessNumberButtonListener implements View.OnClickListener {
	
	private ZCallKindnessNumberSetting setting;
	
	KindnessNumberButtonListener(ZCallKindnessNumberSetting setting1){
		this.setting = setting1;
	}

	/**
	 * Matches raw view ids: 2 opens the add dialog and 3 the import choice. Any other id is
	 * ignored.
	 */
	@Override
	public final void onClick(View buttonView) {
		switch (buttonView.getId()) {
		// 添加事件
		case 2:
			setting.add();
			break;
			
		// 导入事件
		case 3:
			setting.importNumbers();
			break;

		default:
			break;
		}
	}

}
