/*
 * Scans the device's sent messages for senders beginning with 1065, 1066 or 1062, skipping two
 * fixed lists of numbers. Each match is recorded in the dub provider with a company name looked up
 * by the sender's last four digits. startScan signals the label's handler and posts the task to
 * TaskManager. If the post is rejected, startScan opens a retry dialog whose confirm button calls
 * startScan again. run reports progress and final counts to the label's handler as messages 1001
 * and 1002.
 */
package cn.com.tc.assistant.compenents;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

import cn.com.tc.assistant.R;
import com.service.TaskManager;
import com.evteria.android.provider.DubContract;
import unnamed.ContextHolder;

public final class SmsScanTask extends ContextHolder implements ConfirmListener,
		Runnable {

	private ZScanLable scanLabel;
	/**
	 * These are matched by exact string equality, so each prefixed form has to be listed
	 * separately.
	 */
	private String[] trustedSenders = { "10658155", "10658154", "+10658155",
			"+10658154", "10658139", "10658999", "10658888" };
	private String[] shortCodes = { "1065581234", "10655133" };
	private boolean continueScan = true;

	public SmsScanTask(ZScanLable scanLabel, Context context) {
		super(context);
		this.scanLabel = scanLabel;
	}

	// Each line of the raw resource is "<code>;<company name>"
	private void loadCompanyNames(HashMap companyMap) {
		InputStreamReader inputReader = null;
		try {
			inputReader = new InputStreamReader(context.getResources()
					.openRawResource(R.raw.company), "UTF-16LE");
			// skip the byte order mark
			inputReader.skip(2);
			String lineContent;
			BufferedReader reader = new BufferedReader(inputReader);
			// A line without ';' makes indexOf return -1 and substring throw. Loading then ends at
			// that line, and entries already read stay in the map.
			while ((lineContent = reader.readLine()) != null) {
				int index = lineContent.indexOf(';');
				companyMap.put(lineContent.substring(0, index),
						lineContent.substring(index + 1));
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Linear exact-match search; a null address matches nothing.
	 */
	private static boolean containsNumber(String address, String[] array) {
		boolean isContains = false;
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(address)) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	@Override
	public void onConfirm() {
		startScan();
	}

	@Override
	public void onCancel() {
	}

	/**
	 * Message 1000 goes to the label before the task is posted.
	 */
	public void startScan() {
		try {
			this.scanLabel.handler.sendEmptyMessage(1000);
			TaskManager.post("scan", this, 1);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
			new ConfirmDialog(this.context, "可疑短信扫描", "扫描意外停止，请选择'重试'或'取消'", null,
					"重试", "取消", this);
		}
	}

	@Override
	public synchronized void run() {

		this.scanLabel.stateListener.onScanStateChanged(false);
		final HashMap<String, String> companyMap = new HashMap<String, String>(
				177);
		loadCompanyNames(companyMap);
		Cursor cursor = this.context.getContentResolver().query(
				Uri.parse("content://sms"), null, "type=2", null, null);
		boolean hasRows = cursor.moveToFirst();
		final int ID_INDEX = cursor.getColumnIndex("_id");
		final int ADDRESS_INDEX = cursor.getColumnIndex("address");
		final int BODY_INDEX = cursor.getColumnIndex("body");
		final int DATE_INDEX = cursor.getColumnIndex("date");
		int totalCount = 0;
		int matchCount = 0;
		ContentValues values;

		try {

			try {
				// Every existing row in the dub table is removed first, so the table holds only
				// this scan's results.
				context.getContentResolver().delete(DubContract.CONTENT_URI,
						"_id > 0", null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (hasRows)
			do {
				totalCount++;
				String address = cursor.getString(ADDRESS_INDEX);
				String srcId = cursor.getString(ID_INDEX);
				// Inside a do-while, continue jumps straight to the loop condition. Skipped rows
				// still count in totalCount but send no progress message and get no 50 ms pause.
				if (containsNumber(address, trustedSenders)
						|| containsNumber(address, shortCodes))
					continue;

				// The prefix check also guarantees at least four characters, so the substring
				// cannot fail; e.g. 106612345678 gives code 5678.
				if (address.startsWith("1065") || address.startsWith("1066")
						|| address.startsWith("1062")) {
					matchCount++;
					String code = address.substring(address.length() - 4);
					// A code missing from the map stores a null company.
					String companyName = companyMap.get(code);
					String body = cursor.getString(BODY_INDEX);
					long date = cursor.getLong(DATE_INDEX);

					try {
						values = new ContentValues();
						values.put("src_id", srcId);
						values.put("address", address);
						values.put("body", body);
						values.put("date", String.valueOf(date));
						values.put("company", companyName);
						values.put("comment", "");
						this.context.getContentResolver().insert(
									DubContract.CONTENT_URI, values);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Progress carries the rows seen so far, the cursor's total rows and the matches
				// so far, e.g. arg1 12, arg2 40, obj 3.
				this.scanLabel.handler.sendMessage(this.scanLabel.handler.obtainMessage(
						1001, totalCount, cursor
								.getCount(), (Integer) matchCount));
				// Each reported row waits 50 ms, so 200 such rows take at least ten seconds.
				Thread.sleep(50);
			} while (cursor.moveToNext() && continueScan);
			// Reached only when no exception left the loop, so an aborted scan never reports true.
			this.scanLabel.stateListener.onScanStateChanged(true);

		} catch (Exception e) {
			// the scan stops here; the finish message is still sent below
		} finally {
			companyMap.clear();
			cursor.close();
			// The finish message carries rows visited and matches, whether the scan completed or
			// stopped early.
			this.scanLabel.handler.sendMessage(this.scanLabel.handler.obtainMessage(
					1002, totalCount, matchCount));
		}
	}
}
