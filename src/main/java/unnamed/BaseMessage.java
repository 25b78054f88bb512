/*
 * Builds the JSON body of an outgoing request. The constructor fills in fixed version fields,
 * device and carrier data, and every identifier present in Settings2, recording the same values in
 * fields. Subclasses then call setMsgType and put to add their own keys, and toString serializes
 * whatever has been gathered. JSON failures are printed and swallowed, so a message can be sent
 * with fewer keys.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage {

	private Context context;

	private String cid;

	private String msisdn;

	private String dataVersion;

	private String clientVersion;

	private JSONObject json;

	private String sender;

	private String carrier;

	private String brand;

	private String pid;

	private String msgType;

	private String userAgent;

	private String cityId;

	private String uid;

	private String bid;

	private Settings2 params;

	public BaseMessage(Context context, Settings2 params) {
		this.context = context;
		json = new JSONObject();
		this.params = params;

		// DeviceInfo caches this string, so every message carries the same UA.
		userAgent = DeviceInfo.getDeviceInfo();
		try {

			// add version
			json.put("Version", "1.0.0.0");
			json.put("UA", userAgent);

			// add mac
			DeviceMacReader.save3gMac(this.context);
			DeviceMacReader.saveWifiMac(this.context);

			// The Sender code depends on the network-operator check in DeviceInfo.
			if (DeviceInfo.isChinaUnicom(context)) {
				setSender("208");
			} else {
				setSender("207");
			}
			// add carrier
			String carrier = this.params.getString("Carrier");
			// An explicit Carrier setting wins; otherwise the carrier is derived from the network
			// operator.
			if (carrier == null) {
				carrier = DeviceInfo.getCarrierName(context);
			}
			put("Carrier", carrier);
			this.carrier = carrier;

			// add client version
			String clientVersion = "ANDROIDZFT_4.5.0";
			put("ClientVersion", clientVersion);
			this.clientVersion = clientVersion;

			// add cid
			String cid = "4501110";
			put("CID", cid);
			this.cid = cid;

			String dataVersion = this.params.getString("VersionID");

			// Without a VersionID but with a PID, a data version is composed from the settings.
			// Example: PID P1, CITYID 10 and Brand B give Data_P1_10_0_B_100, and a missing part
			// appears as "null".
			if (dataVersion == null && params.getString("PID") != null) {
				dataVersion = "Data_" + this.params.getString("PID") + "_"
						+ this.params.getString("CITYID") + "_0_"
						+ params.getString("Brand") + "_100";
			}
			// The value built so far becomes the fallback passed to getStringOrDefault for
			// DataVersion.
			dataVersion = this.params.getStringOrDefault("DataVersion",
					dataVersion);
			put("DataVersion", dataVersion);
			this.dataVersion = dataVersion;

			String brand;
			// Each optional identifier is added only when set, and its field otherwise stays null.
			if (params.getString("Brand") != null) {
				brand = params.getString("Brand");
				put("Brand", brand);
				this.brand = brand;
			}

			String pid;
			if (params.getString("PID") != null) {
				pid = params.getString("PID");
				put("PID", pid);
				this.pid = pid;
			}
			String cityId;
			if (params.getString("CITYID") != null) {
				cityId = params.getString("CITYID");
				put("CITYID", cityId);
				this.cityId = cityId;
			}

			String uid;
			if (params.getString("UID") != null) {
				uid = params.getString("UID");
				put("UID", uid);
				this.uid = uid;
			}

			String msisdn;
			if (params.getString("MSISDN") != null) {
				msisdn = params.getString("MSISDN");
				put("MSISDN", msisdn);
				this.msisdn = msisdn;
			}

			String bid;
			if (params.getString("BID") != null) {
				bid = params.getString("BID");
				put("BID", bid);
				this.bid = bid;
			}
			if (params.getString("IMEI") != null) {
				put("IMEI", params.getString("IMEI"));
			}
			if (params.getString("IMSI") != null) {
				put("IMSI", params.getString("IMSI"));
			}
			if (params.getString("Mac3G") != null) {
				put("Mac3G", params.getString("Mac3G"));
			}
			if (params.getString("MacWifi") != null) {
				put("MacWifi", params.getString("MacWifi"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setSender(String sender) {
		put("Sender", sender);
		this.sender = sender;
	}

	public final String getMsgType() {
		return msgType;
	}

	/**
	 * Keeps the JSON key and the field in step. Subclasses call it after super has run.
	 */
	public final void setMsgType(String msgType) {
		put("MsgType", msgType);
		this.msgType = msgType;
	}

	/**
	 * Errors are printed and dropped, so callers need no exception handling.
	 */
	protected final void put(String key, String value) {
		try {
			json.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getCid() {
		return cid;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
