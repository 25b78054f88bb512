/*
 * Orders AppInfo records by descending uid, so uids 10020 and 10050 sort as 10050 then 10020. Any
 * argument that is not an AppInfo makes the cast throw.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.net.AppInfo;

import java.util.Comparator;

final class FlowComparator implements Comparator {

	private AppListHandler owner;

	FlowComparator(AppListHandler owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		AppInfo info1 = (AppInfo) obj1;
		AppInfo info2 = (AppInfo) obj2;
		// descending order
		return (info1.uid > info2.uid ? -1 : (info1.uid < info2.uid ? 1 : 0));
	}
}
