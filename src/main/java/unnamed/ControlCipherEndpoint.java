/*
 * Supplies the control service endpoint and its AES encryption. getAlgorithm returns the service
 * URL passed through ServerHost.resolve, not an algorithm name. encrypt and decrypt both call
 * AesCipher with the key from CryptoConfig.getKey().
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 服务地址及加密解密部分
 * 
 */
final class ControlCipherEndpoint implements CryptoCipher {
	@Override
	public final String getAlgorithm() {
		return ServerHost.resolve("http://api.billing.example/control/service.htm");
	}

	@Override
	public final byte[] encrypt(byte[] data)
	        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
	        IllegalBlockSizeException, NoSuchPaddingException {
		return AesCipher.encryptAes(data, CryptoConfig.getKey());
	}

	@Override
	public final byte[] decrypt(byte[] data)
	        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
	        IllegalBlockSizeException, NoSuchPaddingException {
		return AesCipher.decryptAes(data, CryptoConfig.getKey());
	}
}
