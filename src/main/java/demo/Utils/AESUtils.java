/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The public string methods convert text with the platform default
 * charset and hand off to the private byte-array methods, which build their cipher identically
 * from the key string, so decryption succeeds only with the same key string and charset.
 */
package demo.Utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/***
 * AES加密解密工具类
 */
public class AESUtils {

    private static byte[] encrypt(String key, byte[] data) throws GeneralSecurityException {
        byte[] keyBytes=getKeyBytes(key);
        byte[] iv = new byte[16];
        // getKeyBytes always returns exactly 16 bytes, so the ternary always copies 16.
        System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length > 16 ? keyBytes.length
                : 16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(iv, "AES");
        aes.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(keyBytes));
        // PKCS5 padding makes the output a multiple of 16 bytes: a 5-byte input gives 16 bytes, a
        // 16-byte input gives 32.
        return aes.doFinal(data);
    }

    private static byte[] decrypt(String key, byte[] data) throws GeneralSecurityException {
        byte[] keyBytes=getKeyBytes(key);
        byte[] iv = new byte[16];
        System.arraycopy(keyBytes, 0, iv, 0, keyBytes.length > 16 ? keyBytes.length
                : 16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(iv, "AES");
        aes.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(keyBytes));
        byte[] decrypted = aes.doFinal(data);
        return decrypted;
    }

    /**
     * 密钥的字节数组（不足或超过16字节时截取/补齐为16字节）
     */
    private static byte[] getKeyBytes(String key) {
        // Example: "abc" gives 3 bytes followed by 13 zero bytes; a 36-character UUID string is
        // cut to its first 16 bytes.
        byte[] keys = key.getBytes();
        if (keys.length != 16) {
            return Arrays.copyOf(keys, 16);
        }
        return keys;
    }

    /***
     * 加密
     */
    public static String encrypt(final String key, String str) throws GeneralSecurityException {
        return Base64Utils.encode(encrypt(key, str.getBytes()));
    }

    /***
     * 解密
     */
    public static String decrypt(final String key, String str) throws GeneralSecurityException {
        return new String(decrypt(key, Base64Utils.decode(str)));
    }
}
