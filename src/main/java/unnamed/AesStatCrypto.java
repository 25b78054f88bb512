/*
 * Encrypts and decrypts byte arrays by handing them to AesCipher, with encrypt and decrypt passing
 * the same fixed key literal. getAlgorithm returns whatever ServerHost.resolve produces for a
 * fixed address string.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AesStatCrypto implements CryptoCipher {

	@Override
	public final String getAlgorithm() {

		return ServerHost.resolve("http://rpt.example/bizcontrol/aesstat.htm");
	}

	@Override
	public final byte[] encrypt(byte input[]) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return AesCipher.encryptAes(input, "STAT_AES_KEY_16B");
	}

	@Override
	public final byte[] decrypt(byte input[]) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return AesCipher.decryptAes(input, "STAT_AES_KEY_16B");
	}
}
