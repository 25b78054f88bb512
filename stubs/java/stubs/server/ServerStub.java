package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AesCipher;
import unnamed.AesStatCrypto;
import unnamed.CryptoConfig;

/**
 * Stand-in for the app's server: registration, the city/brand data package, client and data
 * updates, announcements, plan lists, plan changes, feedback, ratings, uploads and usage
 * statistics. A small HTTP server on 127.0.0.1 (the app reaches it through the system property
 * "tc.server", see unnamed.ServerHost). Each POST body is Base64 of the AES-encrypted JSON request
 * (the key CryptoConfig.getKey() on /control/service.htm, getIv() on /osscontrol/enupgrade.htm,
 * AesStatCrypto's on /bizcontrol/aesstat.htm); the reply is the same envelope around
 * {MsgType, Return, Status, ...}. Status 0 means done; Return 1304 "already latest" (the client's
 * DataVersion is the package's version), 1305 "changed too often" (more than 5 changes of
 * city/brand or plan for one UID), 1404 no such data. Answers come from the request and the data
 * folder:
 *   packages/CITYID/Brand/        the data package, installed to files/CITYID/Brand/ (what stands
 *                                 under its root/ to files/); GET /package/CITYID/Brand.zip
 *   client.json                   the latest client, ClientVersion's fields in plain text
 *   announcements.json            [{AnnounceId, Title, Time, Summary}] in plain text; GET
 *                                 /bizcontrol/announce.jsp?...&aid=N is the page of announcement N
 *   plans/CITYID/Brand.json       {"ytc"|"gtc"|"djb": [{Name, Hot, Info, Detail, Code, Port}]}
 */
public final class ServerStub implements HttpHandler {
	private final File data;
	private final HttpServer server;
	private long lastUid = System.currentTimeMillis();
	private final HashMap<String, Integer> changes = new HashMap<String, Integer>();
	private final HashMap<String, int[]> scores = new HashMap<String, int[]>();

	private ServerStub(int port, File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Serves the data folder on 127.0.0.1:port (0 picks a free port, see getPort). */
	public static ServerStub start(int port, File dataFolder) throws IOException {
		return new ServerStub(port, dataFolder);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply = null;
		try {
			if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/package/") && path.endsWith(".zip")) {
				String[] parts = path.substring(9, path.length() - 4).split("/");
				File dir = packageDir(parts[0], parts[parts.length - 1]);
				reply = dir.isDirectory() ? zip(dir) : null;
			} else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/bizcontrol/announce.jsp")) {
				reply = announcePage(exchange.getRequestURI().getQuery());
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			} else if ("POST".equals(exchange.getRequestMethod())) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
				JSONObject request = new JSONObject(new String(crypt(path, Base64.getDecoder().decode(body), false),
						StandardCharsets.UTF_8));
				JSONObject answer = answer(request, "http://" + exchange.getRequestHeaders().getFirst("Host"));
				answer.put("MsgType", request.optString("MsgType"));
				reply = Base64.getEncoder().encodeToString(crypt(path, answer.toString().getBytes(StandardCharsets.UTF_8), true))
						.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = null;
		}
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
		if (reply != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	private static byte[] crypt(String path, byte[] text, boolean encrypt) throws Exception {
		if (path.endsWith("/aesstat.htm")) {
			AesStatCrypto stat = new AesStatCrypto();
			return encrypt ? stat.encrypt(text) : stat.decrypt(text);
		}
		String key = path.endsWith("/enupgrade.htm") ? CryptoConfig.getIv() : CryptoConfig.getKey();
		return encrypt ? AesCipher.encryptAes(text, key) : AesCipher.decryptAes(text, key);
	}

	private synchronized JSONObject answer(JSONObject request, String host) throws Exception {
		String msgType = request.optString("MsgType");
		String uid = request.optString("UID");
		String cityId = request.optString("CITYID", "10");
		String brand = request.optString("Brand", "30000");
		JSONObject answer = status(0, 0);
		if ("RegisterService".equals(msgType)) {
			if (uid.length() > 0 && countChange("region " + uid)) {
				return status(1305, 1);
			}
			answer = dataPackage(request, host);
			answer.put("UID", uid.length() > 0 ? uid : String.valueOf(++lastUid));
		} else if ("DataUpdateService".equals(msgType)) {
			answer = dataPackage(request, host);
		} else if ("YytcUpdateLimitService".equals(msgType)) {
			if (countChange("plan " + uid)) {
				return status(1305, 1);
			}
			answer.put("YYTC", request.optString("YYTCID"));
		} else if ("WlClientVersionUpdateService".equals(msgType)) {
			JSONObject client = new JSONObject(read(new File(data, "client.json")));
			if (!client.getString("VersionNumber").equals(request.optString("ClientVersion"))) {
				client.put("Message", base64(client.getString("Message")));
				client.put("MessagePage", base64(client.getString("MessagePage")));
				JSONObject file = client.getJSONObject("DownloadFile");
				file.put("DownloadPath", host + file.getString("DownloadPath"));
				answer.put("ClientVersion", client);
			}
		} else if ("LoadFavInfoService".equals(msgType)) {
			JSONArray list = new JSONArray(read(new File(data, "announcements.json")));
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				item.put("Title", base64(item.getString("Title")));
				item.put("Summary", base64(item.getString("Summary")));
			}
			answer.put("InformationList", list);
		} else if ("LoadTcInfoService".equals(msgType)) {
			File plans = new File(data, "plans/" + cityId + "/" + brand + ".json");
			if (!plans.isFile()) {
				return status(1404, 1);
			}
			JSONObject lists = new JSONObject(read(plans));
			for (Iterator keys = lists.keys(); keys.hasNext();) {
				String kind = (String) keys.next();
				answer.put(kind, lists.get(kind));
			}
		} else if ("FeedbackService".equals(msgType)) {
			if (decode(request.optString("FeedbackContent")).trim().length() == 0) {
				return status(1400, 1);
			}
		} else if ("ModuleEvaluationService".equals(msgType)) {
			int[] sum = scores.get(request.optString("ModuleName"));
			if (sum == null) {
				sum = new int[2];
				scores.put(request.optString("ModuleName"), sum);
			}
			sum[0] += Integer.parseInt(request.optString("Score", "0"));
			sum[1]++;
			answer.put("AvgScore", String.valueOf(sum[0] / sum[1]));
		} else if ("CmdContentUploadService".equals(msgType)) {
			if (decode(request.optString("Content")).length() == 0) {
				return status(1400, 1);
			}
		} else if (!"userActivity".equals(msgType) && !"collectUserData".equals(msgType)) {
			return status(1400, 1);
		}
		return answer;
	}

	/** True when this is the sixth or later change under the key. */
	private boolean countChange(String key) {
		Integer count = changes.get(key);
		count = count == null ? 1 : count + 1;
		changes.put(key, count);
		return count > 5;
	}

	/** The package of the request's city/brand: 1304 when the client has its version already. */
	private JSONObject dataPackage(JSONObject request, String host) throws Exception {
		String cityId = request.optString("CITYID");
		String brand = request.optString("Brand");
		File dir = packageDir(cityId, brand);
		if (!dir.isDirectory()) {
			return status(1404, 1);
		}
		ArrayList<String> files = files(dir, "");
		CRC32 crc = new CRC32();
		for (String name : files) {
			crc.update(name.getBytes(StandardCharsets.UTF_8));
			crc.update(Files.readAllBytes(new File(dir, name).toPath()));
		}
		String version = "Data_" + request.optString("PID", "0") + "_" + cityId + "_0_" + brand + "_"
				+ Long.toHexString(crc.getValue());
		if (version.equals(request.optString("DataVersion"))) {
			JSONObject latest = status(1304, 0);
			latest.put("VersionID", version);
			return latest;
		}
		JSONObject answer = status(0, 0);
		JSONArray list = new JSONArray();
		long size = 0;
		for (String name : files) {
			JSONObject file = new JSONObject();
			file.put("FileName", name);
			file.put("InstallPath", name.startsWith("root/") ? name.substring(4) : "/" + cityId + "/" + brand + "/" + name);
			list.put(file);
			size += new File(dir, name).length();
		}
		answer.put("VersionID", version);
		// the key of the package's plan lists, which the plan screens need before they list them
		answer.put("YYTC", Long.toHexString(crc.getValue()));
		answer.put("ReleaseDate", String.valueOf(dir.lastModified()));
		answer.put("FileSize", String.valueOf(size));
		answer.put("DownloadPath", host + "/package/" + cityId + "/" + brand + ".zip");
		answer.put("FileList", list);
		return answer;
	}

	private File packageDir(String cityId, String brand) {
		return new File(data, "packages/" + cityId + "/" + brand);
	}

	/** The files under dir as sorted relative paths with '/'. */
	private static ArrayList<String> files(File dir, String prefix) {
		ArrayList<String> names = new ArrayList<String>();
		File[] list = dir.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].isDirectory()) {
				names.addAll(files(list[i], prefix + list[i].getName() + "/"));
			} else {
				names.add(prefix + list[i].getName());
			}
		}
		Collections.sort(names);
		return names;
	}

	private static byte[] zip(File dir) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String name : files(dir, "")) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(Files.readAllBytes(new File(dir, name).toPath()));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	private static JSONObject status(int returnCode, int status) {
		JSONObject answer = new JSONObject();
		try {
			answer.put("Return", returnCode);
			answer.put("Status", status);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return answer;
	}

	/** A plain HTML page with the title, time and text of the announcement whose id is aid. */
	private byte[] announcePage(String query) throws Exception {
		String aid = null;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("aid=")) {
				aid = pair.substring(4);
			}
		}
		JSONArray list = new JSONArray(read(new File(data, "announcements.json")));
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			if (item.getString("AnnounceId").equals(aid)) {
				return ("<html><head><meta charset=\"utf-8\"><title>" + item.getString("Title") + "</title></head><body><h3>"
						+ item.getString("Title") + "</h3><p>" + item.getString("Time") + "</p><p>"
						+ item.getString("Summary") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String decode(String text) {
		return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
	}
}
