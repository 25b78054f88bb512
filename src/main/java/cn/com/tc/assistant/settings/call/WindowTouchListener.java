/*
 * Lets the user drag the floating call window. A press records the touch point, and each move
 * shifts the window's layout position by the offset from that point. Release stores the final
 * position in old_x and old_y.
 */
package cn.com.tc.assistant.settings.call;

import android.view.MotionEvent;
import android.view.View;

/**
 * 呼叫窗口触摸事件
 */
final class WindowTouchListener implements View.OnTouchListener {
	private ZCallWindow window;
	private int downX;
	private int downY;

	WindowTouchListener(ZCallWindow window) {
		this.window = window;
		this.downX = 0;
		this.downY = 0;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = (int) event.getX();
			this.downY = (int) event.getY();
			window.touchDown = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (window.touchDown) {
				// Event coordinates are relative to the view, which moves with the window, so the
				// offset from the press point is the distance to move.
				int x = (int) event.getX() - downX;
				int y = (int) event.getY() - downY;
				window.mLayoutParams.x += x;
				window.mLayoutParams.y += y;
				this.window.mWindowManager.updateViewLayout(view,
						window.mLayoutParams);
			}
			break;
		case MotionEvent.ACTION_UP:
			window.touchDown = false;
			window.old_x = window.mLayoutParams.x;
			window.old_y = window.mLayoutParams.y;
			break;
		default:
			break;
		}
		// Returning true consumes every event, so move and up events keep arriving after the
		// press.
		return true;
	};
};
