/*
 * On each orientation event, re-measures the display width and resizes the owning BalanceWindow's
 * root view to that width less 20 density units. For example, a 720 px display at density 2.0
 * gives a 680 px window. Nothing happens until both the window manager and the root layout exist.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationWatcher extends OrientationEventListener {
    private BalanceWindow owner;

    public OrientationWatcher(BalanceWindow owner, Context context) {
	super(context);
	this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
	if (this.owner.windowManager != null && this.owner.rootLayout != null) {
	    this.owner.screenWidth = this.owner.windowManager
		    .getDefaultDisplay().getWidth();
	    this.owner.windowParams.width = (int) (this.owner.screenWidth - this.owner.density * 20);
	    this.owner.windowManager.updateViewLayout(this.owner.rootLayout,
		    this.owner.windowParams);
	}
    }
}
