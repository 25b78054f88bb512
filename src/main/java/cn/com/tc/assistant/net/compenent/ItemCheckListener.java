package cn.com.tc.assistant.net.compenent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * Forwards a click on a check box of the item to the item's listener.
 * Type 3 requires the package total to be set first.
 */
final class ItemCheckListener implements View.OnClickListener {


	private ZNetItem item;
	
	private int type;
	
	private Context context;
	
	private CheckBox checkBox;
	
	ItemCheckListener(ZNetItem item,int type,Context context, CheckBox checkBox){
		this.item = item;
		this.type = type;
		this.context = context;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		if(type == 3){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// -1 means the limit was never saved. In that case the box is unchecked again and the
			// listener is not called.
			long limit = prefs.getLong("traffic_up_limit", -1);
			if(limit == -1){
				Toast.makeText(context, "\u8bf7\u5148\u8bbe\u7f6e\u5957\u9910\u603b\u91cf", Toast.LENGTH_LONG).show();
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
				}
				return;
			}
		}
		if (item.listener != null){
			checkBox.isChecked();
			// Only the type is passed; the listener has to read the box state itself.
			item.listener.onItemSelected(type);
		}
	}
}
