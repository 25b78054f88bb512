/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, using a 16-character
 * string as the key. Each call checks the key, turns it into bytes, builds a fresh Cipher and runs
 * a single doFinal, so nothing is kept between calls.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher
{
  public static byte[] encryptAes(byte[] data, String key)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    if (key == null)
      throw new IllegalArgumentException("key is null");
    // The check counts characters, not bytes; the byte length from getBytes must still be a valid
    // AES key size, or init throws InvalidKeyException.
    if (key.length() != 16)
      throw new IllegalArgumentException("key is not 16");
    byte[] keyBytes = key.getBytes();
    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    // Mode 1 is Cipher.ENCRYPT_MODE. PKCS5 padding rounds the output up to the next multiple of 16
    // and always adds at least one byte, so 20 bytes in give 32 out and 16 bytes in also give 32.
    cipher.init(1, keySpec);
    return cipher.doFinal(data);
  }

  public static byte[] decryptAes(byte[] data, String key)
    throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    if (key == null)
      throw new IllegalArgumentException("key is null");
    if (key.length() != 16)
      throw new IllegalArgumentException("key is not 16");
    byte[] keyBytes = key.getBytes();
    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    // Mode 2 is Cipher.DECRYPT_MODE. Input whose length is not a multiple of 16 raises
    // IllegalBlockSizeException, and a key that differs from the encrypting one usually surfaces
    // as BadPaddingException.
    cipher.init(2, keySpec);
    return cipher.doFinal(data);
  }
}
