/*
 * Handles the "删除" (delete) entry of the long-press menu in ZTcSetting. It clears the stored
 * values behind the selected custom package row, then asks the handler to rebuild the list.
 */
package cn.com.tc.assistant.settings;

import android.content.DialogInterface;

import com.service.boss.PersistedRecord;

import java.util.HashMap;

final class DeleteItemClickListener implements DialogInterface.OnClickListener {
	private ZTcSetting owner;
	
	DeleteItemClickListener(ZTcSetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The row's "id" picks the branch, not its position. Row 2 may be either custom row,
		// depending on which of MYYYTC and MYGPRS is set. A row with any other id clears nothing
		// but still triggers the rebuild.
		if ("myYytc".equals(((HashMap) owner.menuItems
				.get(owner.selectedPosition)).get("id"))) {
			owner.settingsStore.putValue("MYYYTC", "");
			owner.settingsStore.putValue("MYTCPRICE", "");
			owner.settingsStore.putValue("MYTCINTRODUCTION", "");

			// Restores "hallYYTC" from the "yyyy" value, or empties it when "yyyy" is absent.
			if (owner.settingsStore.getValue("yyyy") != null) {
				owner.settingsStore.putValue(
						"hallYYTC",
						owner.settingsStore
								.getValue("yyyy"));
			} else
				owner.settingsStore.putValue(
						"hallYYTC", "");
			owner.settingsStore.commit();
		} else if ("myGtc".equals(((HashMap) owner.menuItems
				.get(owner.selectedPosition)).get("id"))) {
			owner.settingsStore.putValue(
					"MYGPRS", "");
			owner.settingsStore.putValue(
					"MYGRPSPRICE", "");
			owner.settingsStore.putValue(
					"MYGPRSINTRODUCTION", "");
			// The persisted record's name is reset to the current "TCGPRS" value and saved, only
			// when a record exists.
			PersistedRecord bossRecod = owner.dataBuffer
					.getRecord();
			if (bossRecod != null) {
				bossRecod
						.setName(owner.settingsStore
								.getValue("TCGPRS"));
				owner.dataBuffer
						.save(bossRecod);
			}
			owner.settingsStore.commit();
		}

		// Message 10004 makes SettingHandler call initView, so the deleted row disappears.
		owner.handler.sendEmptyMessage(10004);
	}
	
}
