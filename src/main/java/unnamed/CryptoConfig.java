package unnamed;

/**
 * The protocol's AES keys: getKey for the control service, getIv for the upgrade service.
 * AesCipher takes exactly 16 characters.
 */
public final class CryptoConfig {
	private static final String KEY = "TcAssistCtrlK16!";
	private static final String IV = "TcAssistUpgrIv16";

	public static String getKey() {
		return KEY;
	}

	public static String getIv() {
		return IV;
	}
}
