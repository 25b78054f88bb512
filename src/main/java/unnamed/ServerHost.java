package unnamed;

/**
 * Where the server addresses the code names point. The system property "tc.server" (scheme, host
 * and port, e.g. "http://127.0.0.1:8090") replaces the scheme, host and port of each address the
 * endpoints read through here; unset, the addresses stay as the code names them.
 */
public final class ServerHost {

	public static String resolve(String url) {
		String host = System.getProperty("tc.server");
		if (host == null || host.length() == 0) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return path < 0 ? host : host + url.substring(path);
	}
}
