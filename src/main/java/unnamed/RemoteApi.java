package unnamed;

import android.content.Context;

import com.utils.ObjectHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's calls to its server. Each sends one request message through its endpoint and reads
 * the reply class that belongs to it; all return null (or false) when no reply comes. A reply's
 * Status is 0 when the server did the work; its Return code is 1304 when the data is already the
 * latest and 1305 when the city/brand or plan was changed more often than the server allows.
 */
public final class RemoteApi {

	private static ServerResponse2 send(Context context, BaseMessage request, Class responseClass) {
		return new MessageSender(context, null, new ControlCipherEndpoint()).send(request, responseClass);
	}

	private static BaseMessage message(Context context, Settings2 settings, String msgType) {
		BaseMessage request = new BaseMessage(context, settings) {
		};
		request.setMsgType(msgType);
		return request;
	}

	/**
	 * Registers the stored IMEI/IMSI and city/brand; the reply gives the UID and the data package
	 * (VersionID, DownloadPath, FileList).
	 */
	public static UpdateInfo3 register(Context context, SettingsStore2 settings) {
		return (UpdateInfo3) send(context, message(context, settings, "RegisterService"), UpdateInfo3.class);
	}

	/**
	 * Changes the plan to id; the reply gives the plan's key (YYTC) and its data files.
	 */
	public static UpdateInfo3 fetchPlan(Context context, SettingsStore2 settings, String id) {
		return (UpdateInfo3) send(context, new YytcUpdateLimitRequest(context, settings, id), UpdateInfo3.class);
	}

	/**
	 * A newer client, or null with errorCode -1 (no reply), -2 (the server refused) or 0 (this
	 * client is the latest).
	 */
	public static UpdateInfo2 fetchResult(Context context, SettingsStore2 settings, ObjectHolder errorCode) {
		ClientVersionResponse response = (ClientVersionResponse) new MessageSender(context, null,
				new UpgradeRequestCipher()).send(new FetchRequest(context, settings), ClientVersionResponse.class);
		if (response == null) {
			errorCode.setValue(Integer.valueOf(-1));
			return null;
		}
		errorCode.setValue(Integer.valueOf(response.getStatus() == 0 ? 0 : -2));
		return response.getStatus() == 0 ? response.getInfo() : null;
	}

	/**
	 * The data update: the package's files (zip entry to install path), with its address, version,
	 * size and the reply's Return code set in the holders (the reply has no description). Null
	 * when there is no reply or the server refused.
	 */
	public static ArrayList fetchListWithCallbacks(Context context, SettingsStore2 settings,
			ObjectHolder downloadUrl, ObjectHolder versionId, ObjectHolder description,
			ObjectHolder totalSize, ObjectHolder typeCode) {
		UpdateInfo info = (UpdateInfo) send(context, message(context, settings, "DataUpdateService"), UpdateInfo.class);
		if (info == null || info.getStatus() != 0) {
			return null;
		}
		typeCode.setValue(Integer.valueOf(info.getReturnCode()));
		downloadUrl.setValue(info.getDownloadPath());
		versionId.setValue(info.getVersionId());
		totalSize.setValue(Long.valueOf(info.getFileSize()));
		return info.getFileList();
	}

	public static ArrayList<Announcement> fetchList(Context context, SettingsStore2 settings) {
		AnnouncementList list = (AnnouncementList) send(context, new LoadFavInfoTask(context, settings),
				AnnouncementList.class);
		return list == null || list.getStatus() != 0 ? null : list.getAnnouncements();
	}

	/**
	 * The plans of the business hall by kind: "ytc", "gtc" and "djb" to lists of UserProfile.
	 */
	public static HashMap fetchMap(Context context, SettingsStore2 settings) {
		PlanLists lists = (PlanLists) send(context, new MapRequest(context, settings), PlanLists.class);
		return lists == null || lists.getStatus() != 0 ? null : lists.getPlans();
	}

	/**
	 * Uploads a text (e.g. a received SMS under "SMS"); true when the server took it.
	 */
	public static boolean checkAccess(Context context, SettingsStore2 settings, String cmdName, String content) {
		ServerResponse2 response = send(context, new ContentUploadMessage(context, settings, cmdName, content),
				EmptyJsonBlock.class);
		return response != null && response.getStatus() == 0;
	}

	/**
	 * Uploads the values a reconciliation read from the carrier's replies ("name|=|value|;|...").
	 */
	public static boolean uploadValues(Context context, SettingsStore2 settings, String values) {
		ServerResponse2 response = send(context, new TplMatchMessage(context, settings, values), EmptyJsonBlock.class);
		return response != null && response.getStatus() == 0;
	}

	public static boolean sendFeedback(Context context, SettingsStore2 settings, ChannelInfo channel,
			String content, String contact) {
		ServerResponse2 response = send(context, new FeedbackRequest(context, settings, channel, content, contact),
				EmptyJsonBlock.class);
		return response != null && response.getStatus() == 0;
	}

	/**
	 * Rates a page of the app; the reply gives the page's average score.
	 */
	public static ScoreInfo sendScore(Context context, SettingsStore2 settings, PageType type, String name,
			String score, String content, String email) {
		return (ScoreInfo) send(context, new ModuleEvaluationTask(context, settings, type, name, score, 0,
				content, email), ScoreInfo.class);
	}
}
