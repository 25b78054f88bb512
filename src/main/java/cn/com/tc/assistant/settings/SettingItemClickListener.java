/*
 * Opens the screen that matches a tapped row on ZTcSetting. The two fixed rows open
 * ZCallFavDefultList with a "from" extra. The custom package rows open ZCreateTC with the row's
 * title.
 */
package cn.com.tc.assistant.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.tc.assistant.settings.call.ZCallFavDefultList;

import java.util.HashMap;

import unnamed.Logger;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
	private ZTcSetting owner;
	
	SettingItemClickListener(ZTcSetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The id comes from ZTcSetting's SimpleAdapter, which returns the row position. So ids 0
		// and 1 are the base and data package rows, sent as "hall0" and "hall1".
		if (id == 0) {
			Intent intent = new Intent();
			intent.setClass(owner, ZCallFavDefultList.class);
			intent.putExtra("from", "hall0");
			owner.startActivity(intent);
		}
		else if (id == 1) {
			Intent intent = new Intent();
			intent.setClass(owner, ZCallFavDefultList.class);
			intent.putExtra("from", "hall1");
			owner.startActivity(intent);
		}else if (id == 2 || id == 3) {
			// Ids 2 and 3 are the custom package rows. Their "title" is passed as the "Kind"
			// extra, so ZCreateTC receives the package name. Any other id is ignored.
			String name = (String) ((HashMap) owner.menuItems.get(position))
					.get("title");
			Intent intent = new Intent();
			intent.setClass(owner, ZCreateTC.class);
			intent.putExtra("Kind", name);
			owner.startActivity(intent);
			Logger.info("33333333333" + name);

		}
	}
	
}
