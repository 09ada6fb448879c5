/*
 * Symmetric encryption helpers that Base64-encode the cipher output. encrypt uses the key from
 * AppConfig, decrypt takes its key string from the caller, and both build keys the same way with
 * the transformation and algorithm from AppConfig.
 */
package com.drabevia.sdk.mduisdk.download;

import android.util.Base64;

import com.drabevia.sdk.mduisdk.AppConfig;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	/**
	 * Read once when the class loads and shared by both directions.
	 */
	private static final String transformation = AppConfig.getTransformation();

	public static String encrypt(String plainText) {//加密
		byte[] encrypted = null;
		try {
			Key key = makeKey(AppConfig.cipherKey);
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			encrypted = cipher.doFinal(plainText.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption failed, encrypted is still null when it reaches the Base64 call.
		return Base64.encodeToString(encrypted, Base64.DEFAULT);
	}

	public static String decrypt(String secret, String cipherText) {//解密
		byte[] decoded;
		byte[] decrypted = null;
		try {
			Key key = makeKey(secret);
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, key);
			decoded = Base64.decode(cipherText, Base64.DEFAULT);
			decrypted = cipher.doFinal(decoded);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (decrypted != null) {
			// Leading and trailing whitespace is trimmed, and any failure yields an empty string
			// instead of an exception.
			return new String(decrypted).trim();
		} else
			return "";
	}

	private static Key makeKey(String secret) {//生成key
		try {
			// The key is the secret's bytes in the platform default charset, so the secret's
			// length must suit the configured algorithm.
			return new SecretKeySpec(secret.getBytes(), AppConfig.getKeyAlgorithm());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
