/*
 * Lets the user drag the traffic float window, and opens ZActNetMain when a touch ends close to
 * where it began. Moves go to TrafficFloatWindow.updatePosition, which writes the shared layout
 * parameters. A down event must come first, since it records the grab offset and the hit rectangle
 * that the move and up events read.
 */
package cn.com.tc.assistant.net.compenent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.com.tc.assistant.Zft_Application;
import cn.com.tc.assistant.net.page.ZActNetMain;

final class FloatWindowTouchListener implements View.OnTouchListener {

	private TrafficFloatWindow floatWindow;
	private float[] downPos;
	private float[] upPos;
	private SharedPreferences sharedPreferences;
	private Context context;
	private RectF hitRect;

	FloatWindowTouchListener(TrafficFloatWindow floatWindow, SharedPreferences sharedPreferences, Context context) {
		this.floatWindow = floatWindow;
		this.sharedPreferences = sharedPreferences;
		this.context = context;

		downPos = new float[] { 0.0f, 0.0f };
		upPos = new float[] { 0.0f, 0.0f };
	}

	/**
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Forces top-left gravity (51 is TOP|LEFT), so the x and y given below count from the
		// screen's top-left corner.
		floatWindow.layoutParams.gravity = 51;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// getX and getY are relative to the view, so subtracting them later keeps the grab
			// point under the finger. For example, a press at 10,5 with the finger at raw 200,300
			// places the window at 190,295.
			downPos[0] = event.getX();
			downPos[1] = event.getY();
			// This is an 80 by 28 pixel box centred on the press, in screen coordinates.
			hitRect = new RectF(event.getRawX() - 40, event.getRawY() - 14, event.getRawX() + 40, event.getRawY() + 14);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			int x = (int) (event.getRawX() - downPos[0]);
			int y = (int) (event.getRawY() - downPos[1]);
			floatWindow.updatePosition(x, y, sharedPreferences);
			break;
		}

		// a release near the press point counts as a click
		case MotionEvent.ACTION_UP: {
			upPos[0] = event.getRawX();
			upPos[1] = event.getRawY();
			// Bounds are strict, so the release must land within 40 pixels sideways and 14 pixels
			// vertically of the press.
			if (upPos[0] < hitRect.right && upPos[0] > hitRect.left && upPos[1] > hitRect.top
					&& upPos[1] < hitRect.bottom) {
				Intent intent = new Intent(Zft_Application.getInstance().getBaseContext(), ZActNetMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The context may not be an activity, and starting an activity from a non-activity
				// context needs FLAG_ACTIVITY_NEW_TASK.
				context.startActivity(intent);
			}
			break;
		}
		default:
			break;
		}

		// Consuming every event keeps the move and up events of the gesture coming to this
		// listener.
		return true;
	}
}
