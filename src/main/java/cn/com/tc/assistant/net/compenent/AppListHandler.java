/*
 * Runs the app traffic list's loading steps on the handler's thread, keyed by message code. 20002
 * runs the ZNetAppListView on a new thread. 20003 binds listView.apps to a fresh AppListAdapter
 * and, if there is more than one app, sorts them. 20004 closes the progress dialog, and every
 * 20003 path ends by sending it. 20005 empties the adapter and starts NetWorkService with an
 * optional target.
 */
package cn.com.tc.assistant.net.compenent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.net.NetWorkService;

import java.util.Arrays;

final class AppListHandler extends Handler {

	private ZNetAppListView listView;

	AppListHandler(ZNetAppListView listView) {
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (20002 == msg.what) {
			new Thread(listView).start();
		} else if (20003 == msg.what) {
			// With no apps, no adapter is built and the only step is closing the dialog.
			if (listView.apps == null) {
				listView.handler.sendEmptyMessage(20004);
			} else {
				listView.callback = new AppListAdapter(listView.context);
				listView.callback.setItems(listView.apps);
				listView.listView.setAdapter(listView.callback);
				listView.callback.notifyDataSetChanged();

				if (listView.apps == null) {
					listView.handler.sendEmptyMessage(20004);
				} else if (listView.apps != null && listView.apps.length == 1) {
					listView.handler.sendEmptyMessage(20004);
				} else {
					// This reorders the same array the adapter was given, so rows drawn after this
					// follow descending uid.
					Arrays.sort(listView.apps, new FlowComparator(this));

					listView.listView.setFadingEdgeLength(0);
					listView.listView.setCacheColorHint(Color.TRANSPARENT);
					listView.listView.setDividerHeight(0);

					listView.handler.sendEmptyMessage(20004);
				}
			}
		} else if (20004 == msg.what) {
			if (listView.progressDialog != null) {
				listView.progressDialog.dismiss();
			}
		} else if (20005 == msg.what) {
			// With no count or no adapter yet, nothing is cleared and the service is not started.
			if (listView.count == 0) {
				return;
			}

			if (listView.callback == null) {
				return;
			}

			listView.callback.clear();

			Bundle data = msg.getData();
			String target = null;
			if (data != null) {
				target = data.getString("target");
			}
			// The service starts only when the message's bundle carries a "target" string.
			if (target != null) {
				Intent intent = new Intent(listView.context, NetWorkService.class);
				intent.putExtra("target", target);
				listView.context.startService(intent);
			}
		}
	}
}
