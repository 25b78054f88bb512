/*
 * SmsScanTask calls this with false when a scan starts and with true when the scan finishes
 * without an exception.
 */
package cn.com.tc.assistant.compenents;

public interface ScanStateListener {
	void onScanStateChanged(boolean isAuto);
}
