/*
 * Lets the user drag the floating reminder window. A touch-down records the finger position inside
 * the view. Each move shifts the window's layout params by the distance from that position and
 * reapplies them. Lifting copies the final position into oldX and oldY.
 */
package cn.com.tc.assistant.settings.call;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动悬浮窗口的监听器
 */
final class DragTouchListener implements View.OnTouchListener
{

	/**所属的悬浮窗口*/
	private CallReminderWindow window;
	/**按下的时候，手指位置的X坐标（相对于图标的四个角）*/
	private int				downX;
	/**按下的时候，手指位置的Y坐标（相对于图标的四个角）*/
	private int				downY;

	/**
	 * 构造函数
	 * @param owner 所属的悬浮窗口
	 */
	DragTouchListener(final CallReminderWindow owner)
	{
		this.window = owner;
		this.downX = 0;
		this.downY = 0;
	}

	/*
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		/*
		 * 获得当前X,Y 分析移动量，移动时不时向下保持监听，一旦停止监听，更改窗口坐标
		 */
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN: //按下时，记录手指位置的X,Y坐标
			this.downX = (int) event.getX();
			this.downY = (int) event.getY();
			window.touchDown = true;
			break;
		case MotionEvent.ACTION_MOVE: //移动时，更新视图
			if (window.touchDown)
			{
				// getX and getY are relative to the view, which moves with the finger. For
				// example, a down at x=40 followed by a move event at x=55 shifts the window right
				// by 15.
				window.layoutParams.x += ((int) event.getX() - downX); //更新视图的X,Y坐标
				window.layoutParams.y += ((int) event.getY() - downY);
				window.windowManager.updateViewLayout(v, window.layoutParams);
			}
			break;
		case MotionEvent.ACTION_UP: //抬起时，保存坐标，标识停止移动
			window.touchDown = false;
			window.oldX = window.layoutParams.x;
			window.oldY = window.layoutParams.y;
			break;
		default:
			break;
		}
		// Returning true for every event, including ACTION_DOWN, is what keeps the view receiving
		// the following MOVE and UP events.
		return true;
	}

}
