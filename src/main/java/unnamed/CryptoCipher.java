package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * One server endpoint and its cipher. getAlgorithm returns the endpoint address, which
 * MessageSender posts to.
 */
public interface CryptoCipher {
	String getAlgorithm();

	byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	byte[] decrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
