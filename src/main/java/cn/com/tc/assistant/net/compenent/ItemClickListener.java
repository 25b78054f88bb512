package cn.com.tc.assistant.net.compenent;

import android.view.View;

/**
 * Forwards a click on the item to the owner's listener.
 */
final class ItemClickListener implements View.OnClickListener {
	
	private ZNetItemRelativeLayout owner;
	
	ItemClickListener(ZNetItemRelativeLayout owner){
		this.owner = owner;
	}

	/**
	 * Always reports 1000, whichever view was clicked, and does nothing when no listener is set.
	 */
	public final void onClick(View view) {
		if (owner.listener != null){
			owner.listener.onItemSelected(1000);
		}
	}
}
