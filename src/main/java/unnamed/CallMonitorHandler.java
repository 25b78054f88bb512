package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.service.boss.PhoneNumberIndexer;
import com.service.boss.SearchResult;

/**
 * Messages from CallReceiver. 0: the outgoing call was cancelled for IP dialling; dial the
 * number again behind the IP header. 1: a call started with this number; show its area in the
 * call window unless the window is switched off.
 */
final class CallMonitorHandler extends Handler {
	private CallMonitor monitor;

	CallMonitorHandler(CallMonitor monitor) {
		super(Looper.getMainLooper());
		this.monitor = monitor;
	}

	@Override
	public final void handleMessage(Message msg) {
		String number = (String) msg.obj;
		if (number == null)
			return;
		SettingsStore2 settings = SettingsStore2.getInstance();
		if (msg.what == 0) {
			String header = settings.getStringOrDefault("ESettingAutoIpCallIpHeader", "17911");
			// ZAutoIP's "手机号码前加拨0": a mobile number goes out as header + "0" + number.
			if ("true".equals(settings.getString("ip_auto_callnumber_add_zero", "false")) && !number.startsWith("0"))
				number = "0" + number;
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + header + number));
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			monitor.context.startActivity(call);
		} else if (msg.what == 1 && "true".equals(settings.getString("call_dialog_state", "true"))) {
			SearchResult area = PhoneNumberIndexer.getPhoneAreaInfo(monitor.context, number);
			CallPopupHelper.show(monitor.context, area.CityName, area.brandName);
		}
	}
}
