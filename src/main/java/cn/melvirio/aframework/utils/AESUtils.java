/*
 * Encrypts text with one process-wide key and returns the ciphertext as a single Base64 line. init
 * stores the key in a static field, and every later encode uses it, so init has to run first.
 */
package cn.melvirio.aframework.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the app's key (its UTF-8 bytes, zero-padded or cut to 16), Base64 out.
 */
public class AESUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static SecretKeySpec key;

	public static void init(String password) {
		// A null password throws here. Calling init again replaces the key for all later calls.
		key = new SecretKeySpec(Arrays.copyOf(password.getBytes(UTF8), 16), "AES");
	}

	public static String encode(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// Before init the key is null, cipher.init throws, and the catch below makes encode
			// return an empty string.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers receive an empty string when encryption fails, not an exception.
			return "";
		}
	}
}
