/*
 * A CryptoCipher for upgrade requests. getAlgorithm returns the upgrade endpoint address passed
 * through ServerHost.resolve, and encrypt and decrypt hand the data to AesCipher with
 * CryptoConfig.getIv() as the key string.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

final class UpgradeRequestCipher
  implements CryptoCipher
{
  @Override
  public final String getAlgorithm()
  {
    // Returns an endpoint address string resolved by ServerHost, not the name of an algorithm.
    return ServerHost.resolve("http://oss.upgrade.example/osscontrol/enupgrade.htm");
  }

  @Override
  public final byte[] encrypt(byte[] data)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    // The CryptoConfig value must be exactly 16 characters, or AesCipher throws
    // IllegalArgumentException before anything is encrypted.
    return AesCipher.encryptAes(data, CryptoConfig.getIv());
  }

  @Override
  public final byte[] decrypt(byte[] data)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    // Decryption uses the same key string as encrypt, so data encrypted here round-trips only
    // while CryptoConfig returns the same value.
    return AesCipher.decryptAes(data, CryptoConfig.getIv());
  }
}
