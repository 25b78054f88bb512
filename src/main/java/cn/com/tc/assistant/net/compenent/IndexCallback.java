/*
 * Receives the fixed index of a clicked option, as FashtionClickListener passes it.
 */
package cn.com.tc.assistant.net.compenent;

public interface IndexCallback {
	void onItemSelected(int index);
}
