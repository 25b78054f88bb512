/*
 * Reads the ClientVersion part of a server response into an UpdateInfo2 that getInfo returns.
 * Display codes are mapped to AlertStyle values, both message texts are Base64-decoded from UTF-8,
 * and the download details come from a nested object. Any failure resets info to null, so callers
 * see either a fully filled object or null.
 */
package unnamed;

import android.content.Context;

import com.utils.Base64;

import org.json.JSONObject;

public final class ClientVersionResponse extends ServerResponse2 {

	private UpdateInfo2 info;

	public ClientVersionResponse(Context context, JSONObject json) {
		super(context, json);
	}

	public final UpdateInfo2 getInfo() {
		return info;
	}

	/**
	 * Leaves info null when ClientVersion is absent. Any missing key throws JSONException, which
	 * is logged and also leaves info null.
	 */
	@Override
	protected final void parseBody(JSONObject json) {
		try {
			// getJsonValue may return null for a missing key, and a non-object value fails this
			// cast.
			JSONObject versionObject = (JSONObject) getJsonValue(json,
					"ClientVersion");
			if (versionObject == null) {
				info = null;
			} else {
				info = new UpdateInfo2();
				info.versionNumber = versionObject.getString("VersionNumber");
				info.versionSize = versionObject.getString("VersionSize");
				info.releaseDate = versionObject.getString("ReleaseDate");
				String type = versionObject.getString("DisplayPosition");
				// Codes 10, 11 and 12 select popup, notifaction and custom. Any other code falls
				// back to popup.
				if ("10".equals(type)) {
					info.displayPosition = AlertStyle.popup;
				} else if ("11".equals(type)) {
					info.displayPosition = AlertStyle.notifaction;
				} else if ("12".equals(type)) {
					info.displayPosition = AlertStyle.custom;
				} else {
					info.displayPosition = AlertStyle.popup;
				}
				info.displayTime = versionObject.getString("DisplayTime");
				info.effectiveDate = versionObject.getString("EffectiveDate");
				info.message = versionObject.getString("Message");
				info.messagePage = versionObject.getString("MessagePage");
				// If decoding fails here, the exception is logged and info is left null.
				info.message = new String(Base64.decode(info.message),
						"UTF-8");
				// message and messagePage are first read as raw text and then replaced by their
				// decoded form.
				info.messagePage = new String(Base64.decode(info.messagePage),
						"UTF-8");

				// DownloadFile must be present, since getJSONObject throws otherwise and clears
				// info.
				JSONObject downloadFile = versionObject
						.getJSONObject("DownloadFile");
				info.downloadPath = downloadFile.getString("DownloadPath");
				info.installPath = downloadFile.getString("InstallPath");
				info.fileSize = downloadFile.getString("FileSize");

			}

		} catch (Exception e) {
			info = null;
			e.printStackTrace();
		}
	}
}
