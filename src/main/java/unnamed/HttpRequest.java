/*
 * Holds the parts of an HTTP request built by create. create checks the inputs and returns null
 * for a null URL or for a POST without a body. The constructor copies the body into a new array
 * and switches GET to POST whenever a body is given.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpRequest {
	String url;

	HttpMethod method = HttpMethod.GET;

	byte[] body;

	String contentType;

	ArrayList headers;

	private HttpRequest(String url, byte[] body, HttpMethod method,
			String contentType) {
		this.url = url;

		this.method = method;

		// Example: a GET with a 3-byte body ends up as a POST holding its own copy of those 3
		// bytes.
		if (body != null) {
			this.body = new byte[body.length];
			System.arraycopy(body, 0, this.body, 0, this.body.length);
			if (this.method == HttpMethod.GET) {
				this.method = HttpMethod.POST;
			}
		}

		this.contentType = contentType;
	}

	public static HttpRequest create(String url, HttpMethod method,
			byte[] postData, String contentType) {
		HttpRequest request = null;

		if (url == null) {
			Logger.info("URL is null");
		} else {

			if (method == HttpMethod.POST && postData == null) {
				Logger.info("Http Method is POST but post is null");
			} else {
				// Any POST gets the form-urlencoded content type, replacing whatever the caller
				// passed. The check uses the caller's method, so a GET with a body becomes POST in
				// the constructor but keeps the caller's content type.
				if (method == HttpMethod.POST) {
					Logger.info("Http Method is POST but ContentType is null set to application/x-www-form-urlencoded");
					contentType = "application/x-www-form-urlencoded";
				}
				request = new HttpRequest(url, postData, method, contentType);
			}
		}

		return request;
	}
}
