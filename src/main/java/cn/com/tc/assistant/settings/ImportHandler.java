/*
 * Handles message 10000 for ImportKindnessConactList. It copies the numbers of the checked
 * contacts into the group's member list, skipping numbers the group already contains. It then
 * saves the record and closes the screen.
 */
package cn.com.tc.assistant.settings;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class ImportHandler extends Handler {
	private ImportKindnessConactList owner;
	
	ImportHandler(ImportKindnessConactList owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 10000:
			try {
				// numberMap indexes must line up with dataList rows, since the same i reads both.
				for (int i = 0; i < owner.numberMap.size(); i++) {
					if ((Boolean) owner.numberMap.get(i)) {
						boolean flag = false;
						// When kindnessMembers is empty, this loop never runs, so flag stays false
						// and the number is added.
						for (int k = 0; k < owner.kindnessMembers
								.size(); k++) {
							if (owner.kindnessGroup
									.containsNumber(((HashMap) owner.dataList
											.get(i)).get("number")
											.toString())) {
								flag = true;
							}
						}
						if (!flag) {
							owner.kindnessMembers
									.add(((HashMap) owner.dataList
											.get(i)).get("number")
											.toString());
						}
					}
				}
				// Any exception is printed and swallowed, so the screen then stays open without
				// saving.
				owner.dataBuffer
						.save(owner.bossInfo);
				owner.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
