/*
 * Performs an HTTP request over the active network and returns a ServerResponse, or null on any
 * failure. execute checks connectivity and calls executeOnce up to three times. executeOnce
 * chooses a direct or carrier WAP proxy route from the network type and preferred APN, and sends
 * through writeRequest. For a 200 or 206 reply it reads headers with readResponseHeaders and the
 * body with readAll, gunzipping gzip bodies. Timeout and unknown-host exceptions come back through
 * the ObjectHolder so execute stops retrying, and proxyRetried is static state shared by every
 * call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.utils.ObjectHolder;
import com.utils.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpClient {

	/**
	 * When true on a proxied 200 or 206 reply, it is cleared and the whole request is re-run
	 * through execute.
	 */
	private static boolean proxyRetried = false;

	public static ServerResponse execute(Context context, HttpRequest request) {
		ObjectHolder errHolder = new ObjectHolder(null);
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() == null
				|| !connectivityManager.getActiveNetworkInfo().isConnected()) {
			return null;
		}
		// Only status 200 is returned. executeOnce gives null for every status except 200 and 206,
		// so the only repeat is a 206 reply; three 206 replies in a row give null.
		for (int i = 0; i < 3; i++) {
			ServerResponse sr = executeOnce(context, request, errHolder);
			if (errHolder.getValue() instanceof SocketTimeoutException) {
				return null;
			}
			if (errHolder.getValue() instanceof UnknownHostException) {
				return null;
			}
			if (sr == null) {
				return null;
			}
			if (sr != null && sr.status == 200)
				return sr;
		}
		return null;
	}

	private static ServerResponse executeOnce(Context context, HttpRequest request, ObjectHolder err) {
		boolean proxy = false;
		String[] iwap = new String[] { "cmwap", "uniwap", "3gwap" };
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Type 1 is ConnectivityManager.TYPE_WIFI. On mobile, proxy is set only when the preferred
		// APN's getImei value exactly equals one of the iwap names.
		if (info == null || info.getType() == 1) {
			proxy = false;
		} else {
			ApnReader reader = new ApnReader(context);
			DeviceInfo2 apnInfo = reader.getPreferredApn();
			boolean ischinaMobileWap = false;
			if (apnInfo != null) {
				for (int i = 0; i < iwap.length; i++) {
					String k = iwap[i];
					if (k.equals(apnInfo.getImei())) {
						ischinaMobileWap = true;
						break;
					}
				}
			}
			proxy = ischinaMobileWap;
		}

		ServerResponse response = null;
		NetworkInfo info2 = connectivityManager.getActiveNetworkInfo();
		if (info2 == null)
			return null;

		int type = info2.getType();
		HttpURLConnection httpConn = null;
		try {
			response = new ServerResponse();
			// Type 0 is TYPE_MOBILE. When proxied, the URL keeps its port, raw path and raw query,
			// but its scheme and host are replaced by the fixed proxy prefix; for example host h,
			// port 8080, path /a and query x=1 becomes the prefix plus :8080/a?x=1. The real host
			// goes in X-Online-Host below.
			if ((type == 0) && (DeviceInfo.isChinaMobile(context) || DeviceInfo.isChinaUnicom(context))) {
				String urlStr = request.url;
				if (proxy) {
					if (DeviceInfo.isOphone()) {
						enableApnFeature(context, "wap");
					}
					// A URL that already contains the prefix is used as is, so it is never
					// rewritten twice.
					if (urlStr.indexOf("http://10.0.0.172") < 0) {
						StringBuffer sb = new StringBuffer();
						sb.append("http://10.0.0.172");
						URI url = URI.create(urlStr);
						if (url.getPort() != -1) {
							sb.append(":" + url.getPort());
						}
						sb.append(url.getRawPath());
						if (url.getRawQuery() != null) {
							sb.append('?');
							sb.append(url.getRawQuery());
						}
						urlStr = sb.toString();
					}
				} else if (DeviceInfo.isOphone()) {
					enableApnFeature(context, "internet");
				}
				httpConn = (HttpURLConnection) new URL(urlStr).openConnection();
				httpConn.setDoInput(true);
			} else if ((type == 0) && DeviceInfo.isChinaTelecom(context)) {
				URL url = new URL(request.url);
				ApnReader reader = new ApnReader(context);
				DeviceInfo2 apnInfo = reader.getPreferredApn();
				boolean ctwap = apnInfo != null && apnInfo.getOsVersion() != null
						&& apnInfo.getOsVersion().indexOf("ctwap") >= 0;
				if (ctwap) {
					Proxy proxyObj = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
					httpConn = (HttpURLConnection) url.openConnection(proxyObj);
				} else {
					httpConn = (HttpURLConnection) url.openConnection();
				}
			} else {
				httpConn = (HttpURLConnection) new URL(request.url).openConnection();
				httpConn.setDoInput(true);
			}

			// Going past either limit throws SocketTimeoutException, which ends execute's retries.
			httpConn.setConnectTimeout(30000);
			httpConn.setReadTimeout(90000);
			// setFollowRedirects is static, so it sets the default for every HttpURLConnection in
			// the process.
			HttpURLConnection.setFollowRedirects(true);

			// Takes the host from request.url, since urlStr may have been rewritten to the proxy.
			if (proxy) {
				String urlStr = request.url;
				URI uri = URI.create(urlStr);
				String target = uri.getHost();
				httpConn.setRequestProperty("X-Online-Host", target);
			}

			HttpClient.writeRequest(httpConn, request);
			response.status = httpConn.getResponseCode();
			Logger.debug("httpDownloadFile", "ResponseCode=" + response.status);
			boolean codeEquals = (response.status == 200 || (response.status == 206));
			if (codeEquals) {
				if (proxy && proxyRetried) {
					proxyRetried = false;
					response = execute(context, request);
					return response;
				}
				HttpClient.readResponseHeaders(httpConn, response);
				response.data = readAll(httpConn.getInputStream());

				String contentEncoding = getHeaderValue("content-encoding", httpConn);
				// gunzip returns null on corrupt data, and then no response is returned.
				if (contentEncoding != null && contentEncoding.indexOf("gzip") >= 0) {// 压缩
					response.data = gunzip(response.data);
					if (response.data == null) {
						return null;
					}
				}
				return response;
			} else {
				return null;
			}
		} catch (UnknownHostException e) {
			err.setValue(e);
		} catch (SocketTimeoutException e) {
			err.setValue(e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				httpConn.disconnect();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Finds a no-argument getApType method on the runtime class by reflection; any lookup or
	 * invoke failure yields null.
	 */
	private static String getApType(NetworkInfo info) {
		String apType = null;
		try {
			Method getApTypeMethod = info.getClass().getMethod("getApType");
			if (getApTypeMethod != null) {
				apType = (String) getApTypeMethod.invoke(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apType = null;
		}
		return apType;
	}

	/**
	 * Matches header names ignoring case and returns the first value. The empty check skips the
	 * null key HttpURLConnection uses for the status line.
	 */
	private static String getHeaderValue(String key, HttpURLConnection conn) {
		if (key != null) {
			key = key.toLowerCase();
		} else {
			return null;
		}
		Map<String, List<String>> headerFields = conn.getHeaderFields();
		for (java.util.Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
			if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().toLowerCase().equals(key)) {
				if (entry.getValue() != null && entry.getValue().size() > 0) {
					return entry.getValue().get(0);
				} else {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * contentType gets the text after charset=, so text/html; charset=GBK gives GBK. A
	 * Content-Type without charset gives utf-8, and no Content-Type leaves it unchanged.
	 */
	private static void readResponseHeaders(HttpURLConnection conn, ServerResponse response) {
		Map<String, List<String>> headerFields = conn.getHeaderFields();
		for (java.util.Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
			response.headers.put(entry.getKey(), new ArrayList(entry.getValue()));
		}

		response.url = conn.getContentType();
		// getContentLength is -1 when the length is unknown.
		response.timestamp = conn.getContentLength();
		String contentType = response.url;
		if (contentType != null) {
			if (contentType.indexOf("charset=") >= 0) {
				int start = contentType.indexOf("charset=") + "charset=".length();
				String type = contentType.substring(start);
				if (type != null) {
					response.contentType = type;
				}
			} else {
				response.contentType = "utf-8";
			}
		}
	}

	/**
	 * Must run before getResponseCode, because the method and properties can only be set before
	 * connecting. Request headers are set after the defaults, so one with the same name replaces
	 * them.
	 */
	private static void writeRequest(HttpURLConnection conn, HttpRequest request) throws IOException {
		conn.setRequestProperty("Http-version", "HTTP/1.1");
		conn.setRequestProperty("Accept-Encoding", "gzip");
		if (request.headers != null) {
			for (Pair object : (ArrayList<Pair>) request.headers) {
				conn.setRequestProperty((String) object.first, (String) object.second);
			}
		}

		conn.setRequestMethod(request.method.toString());
		// Only POST writes a body, so request.body must be non-null for POST.
		if (request.method == HttpMethod.POST) {
			conn.setRequestProperty("Content-Type", request.contentType);
			conn.setRequestProperty("Content-Length", request.body.length + "");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(request.body);
			out.flush();
			out.close();
		}
	}

	/**
	 * Returns true at once on connected Wi-Fi, or when a connected network already has this
	 * getApType value. Otherwise it requests the mobile feature and scans the same array again.
	 */
	private static boolean enableApnFeature(Context c, String apnType) {
		ConnectivityManager connMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr.getActiveNetworkInfo().isConnected()
				&& connMgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
			return true;// 如果wifi打开
		}
		NetworkInfo[] allInfos = connMgr.getAllNetworkInfo();
		for (NetworkInfo info : allInfos) {
			String tempApType = getApType(info);
			if (info.isConnected() && apnType.equals(tempApType)) {
				return true; // 如果连接好了
			}
		}
		connMgr.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, apnType);
		for (NetworkInfo info : allInfos) {
			String tempApType = getApType(info);
			if (info.isConnected() && apnType.equals(tempApType)) {
				return true; // 如果连接好了
			}
		}
		return false;
	}

	/**
	 * A null stream throws IOException, which executeOnce catches and turns into a null reply.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream outputStream = null;
		byte[] buf = new byte[128];
		int bytesRead = 0;

		if (in != null) {
			outputStream = new ByteArrayOutputStream(8192);
			while ((bytesRead = in.read(buf)) != -1) {
				outputStream.write(buf, 0, bytesRead);
			}
			return outputStream.toByteArray();
		} else {
			throw new IOException();
		}
	}

	/**
	 * Returns null if the bytes are not valid gzip or reading fails.
	 */
	private static byte[] gunzip(byte[] b) {
		GZIPInputStream gzin = null;
		ByteArrayOutputStream bout = null;
		byte[] gbuff = null;
		try {
			byte[] buf = new byte[1024];
			int len;
			gzin = new GZIPInputStream(new ByteArrayInputStream(b));
			bout = new ByteArrayOutputStream(1024);
			while ((len = gzin.read(buf)) != -1) {
				bout.write(buf, 0, len);
			}
			gbuff = bout.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (gzin != null) {
					gzin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bout != null) {
					bout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return gbuff;
	}

}
