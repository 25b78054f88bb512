/*
 * Callback that GridClickListener calls with the stored position of the clicked grid cell.
 */
package cn.com.tc.assistant.compenents;

public interface PageSelectListener {
	void onItemSelected(int position);
}
