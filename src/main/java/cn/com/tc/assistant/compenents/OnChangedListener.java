/*
 * Callback that takes a single int value through onChanged.
 */
package cn.com.tc.assistant.compenents;

public interface OnChangedListener
{
	public abstract void onChanged(int value);
}
