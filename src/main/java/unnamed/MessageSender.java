/*
 * Encrypts a request message's JSON text, Base64-encodes it and POSTs it, then Base64-decodes and
 * decrypts the reply and builds an instance of a caller-given ServerResponse2 subclass from its
 * JSON. send validates its inputs and calls post and then parseResponse, which share data through
 * the responseClass field. The POST target is the cipher's getAlgorithm value. Each failure is
 * logged and yields null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.utils.Base64;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public final class MessageSender {

	/**
	 * Throws IllegalArgumentException when encipher or its getAlgorithm value is null; extraBytes
	 * may be null.
	 */
	public MessageSender(Context context, byte[] extraBytes,
			CryptoCipher encipher) {
		this.context = context;
		if (encipher == null || encipher.getAlgorithm() == null) {
			throw new IllegalArgumentException("MessageEncipher is null");
		}

		this.encipher = encipher;
		this.url = encipher.getAlgorithm();
		this.extraBytes = extraBytes;
	}

	private Context context;
	private CryptoCipher encipher;

	private String url;
	private byte[] extraBytes;
	private Class responseClass;

	public final ServerResponse2 send(BaseMessage request, Class responseClass) {
		boolean inheritedFromResponse = false;

		Class superCls = ServerResponse2.class;

		// Walks the superclass chain, so a null responseClass or one that does not extend
		// ServerResponse2 returns null before any network work.
		if (superCls != null) {
			Class cls = responseClass;
			while (true) {
				if (cls == null)
					break;
				if (cls == superCls) {
					inheritedFromResponse = true;
					break;
				}
				cls = cls.getSuperclass();
			}
		}

		if (!inheritedFromResponse) {
			Logger.info("类使用错误请使用从MessageResponse继承而来的类");
			return null;
		}

		// Both the CID and the MsgType must be set on the request before sending.
		if (request.getCid() == null) {
			Logger.info("CID is NULL");
			return null;
		}

		String msgType = request.getMsgType();
		if (msgType == null) {
			Logger.info("MessageRequest 一定要先设置MsgType属性");
			return null;
		}

		this.responseClass = responseClass;
		byte[] encryptByte = post(request);
		if (encryptByte == null) {
			Logger.info("协议执行失败");
			return null;
		}

		String decrypt = "";
		try {
			byte[] data = Base64.decode(new String(encryptByte, "UTF-8"));
			byte[] plainText = encipher.decrypt(data);
			decrypt = new String(plainText, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Logger.debug(decrypt);
		JSONObject json = parseJson(decrypt);
		if (json == null) {
			Logger.info("JSON Parser Error");
			return null;
		}

		ServerResponse2 resp = parseResponse(json);
		return resp;
	}


	/**
	 * The reply must hold a non-empty MsgType. The class needs a public (Context, JSONObject)
	 * constructor, since getConstructor finds only public ones. Anything thrown by it or by
	 * parseResponse gives null.
	 */
	private ServerResponse2 parseResponse(JSONObject obj) {
		String msgType = null;
		try {
			msgType = obj.getString("MsgType");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(msgType)) {
			Logger.info("MsgType is NULL");
			return null;
		}

		if (responseClass == null) {
			Logger.info("MessageResponse子类为null");
			return null;
		}

		Constructor<ServerResponse2> constructor = null;
		ServerResponse2 response = null;

		try {
			constructor = responseClass.getConstructor(new Class[] {
					Context.class, JSONObject.class });
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(responseClass.getName() + "构造器获取失败");
			return null;
		}

		try {
			response = constructor.newInstance(context, obj);
			response.parseResponse();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return response;
	}

	private byte[] post(BaseMessage message) {
		String jsonString = message.toString();
		Logger.info(jsonString);
		byte[] array = null;
		try {
			byte[] plainText = jsonString.getBytes("UTF-8");
			byte[] encryptText = encipher.encrypt(plainText);
			String data = Base64.encode(encryptText);
			array = data.getBytes("UTF-8");
			// extraBytes go after the encoded text, unencrypted, so 40 encoded bytes plus 4 extra
			// bytes make a 44-byte body.
			if(extraBytes != null && extraBytes != null) {
				byte[] newByte = new byte[array.length + extraBytes.length];
				System.arraycopy(array, 0, newByte, 0, array.length);
				System.arraycopy(extraBytes, 0, newByte, array.length, extraBytes.length);
				array = newByte;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		HttpRequest httpRequest = HttpRequest.create(url, HttpMethod.POST, array, null);
		ServerResponse serverResponse = HttpClient.execute(context, httpRequest);

		if (serverResponse == null || serverResponse.getStatus() != 200) {
			return null;
		}

		// An empty body counts as failure, as does any status other than 200.
		if (serverResponse.getData().length <= 0)
			return null;

		return serverResponse.getData();
	}

	/**
	 * Returns null instead of throwing when the text is not a JSON object.
	 */
	private static JSONObject parseJson(String data) {
		JSONObject object = null;
		try {
			object = new JSONObject(data);
		} catch (Exception e) {
		}
		return object;
	}

}
