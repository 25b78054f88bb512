/*
 * Watches phone-state and outgoing-call broadcasts and passes numbers to the CallMonitor's handler
 * as message 1. It also sends message 0 when CallMonitor.shouldAutoIpCall approves and the
 * outgoing number is rewritten. The number from the last ringing or outgoing broadcast stays in
 * outgoingNumber so the later off-hook event can reuse it, and the idle state dismisses the call
 * popup.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.service.boss.PNParser;

final class CallReceiver
extends BroadcastReceiver
{
	private CallMonitor controller;
	
	// 最近一次通话（外拨或来电）的号码
	private String outgoingNumber;
	
	CallReceiver(CallMonitor controller1)
	{
		controller = controller1;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		
		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			String tm_action = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(tm_action)) {
				String incomingNumber = null;
				try { 
					incomingNumber = (String) intent.getExtras().get(TelephonyManager.EXTRA_INCOMING_NUMBER); 
				} catch (Exception e) { 
					e.printStackTrace(); 
				}
				// Stored even when null, so a ringing call without a number clears the one kept
				// from an earlier call.
				outgoingNumber = incomingNumber;
				if (incomingNumber != null) {
					controller.handler.sendMessage(controller.handler
							.obtainMessage(
								1,
								incomingNumber));
				}
			} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(tm_action)) {
				// Off-hook reuses the number saved from the last ringing or outgoing-call broadcast,
				// which may be null.
				controller.observer.observing = true;
				
				controller.handler.sendMessage(controller.handler.obtainMessage(
						1,
						outgoingNumber));
			}
			else if (TelephonyManager.EXTRA_STATE_IDLE.equals(tm_action)) {
				CallPopupHelper.dismiss();
			}
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
			outgoingNumber = getResultData();
			// Numbers under five characters are left alone and send no message.
			if (outgoingNumber == null || outgoingNumber.length() < 5) return;
			boolean setResult = CallMonitor.shouldAutoIpCall(controller, outgoingNumber);
			if (setResult) {
				PNParser parser = new PNParser();
				parser.parserNumber(outgoingNumber);
				outgoingNumber = parser.getTrimnumber();
				parser.Release();
				if (outgoingNumber == null || outgoingNumber.length() < 5) return;
				if (parser.getPntype() == 2) {
					if (parser.getLocation() == null) return;
					String callPrefix = parser.getLocation();
					if (!callPrefix.startsWith("0")) {
						// A location such as "21" becomes the prefix "021".
						callPrefix = "0" + callPrefix;
					}
					// The trimmed number keeps its area code (stand-in stubs/native/pnparser.c): only a
					// number without it gets it, or the call went to "0571" + "057112345678".
					if (!outgoingNumber.startsWith(callPrefix)) outgoingNumber = callPrefix + outgoingNumber;
				}
				// A null result cancels the original outgoing call; the rewritten number goes to
				// the handler as message 0.
				setResultData(null);
				controller.handler.sendMessage(controller.handler.obtainMessage(
						0, 
						outgoingNumber));
			}
			// Sent both when no rewrite happens and after message 0, and in that case it carries
			// the rewritten number.
			controller.handler.sendMessage(controller.handler.obtainMessage(
					1, 
					outgoingNumber));
		}
	}
}
