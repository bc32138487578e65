/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. encrypt and decrypt build the same key and IV from local string literals on
 * every call, so output from encrypt is what decrypt expects. Null, empty or failing input gives
 * null.
 */
package com.ixlanex.app.utilities;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SecretKeyUtils {

	/**
	 * Declared native; encrypt and decrypt here use local literals and do not call these.
	 */
	public static native String getIv();

	public static native String getKey();
	public static native String getDoubanKey();
	public static native String getDoubanSecret();

	public static String encrypt(String original) {

		String KEY = "YOUR_KEY";
		String IV = "YOUR_IV_";

		byte[] key = null, iv = null;
		try {
			// DESKeySpec reads the first 8 key bytes, and a DES IV must be exactly 8 bytes, which
			// these 8-character ASCII literals provide.
			key = KEY.getBytes("utf-8");
			iv = IV.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		String tmpStr = null;

		try {
			if (StringUtils.isEmpty(original)) {

			} else {
				byte[] tmpOriginalStr = original.getBytes("utf-8");
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				DESKeySpec dks = new DESKeySpec(key);
				SecretKey secretKey = keyFactory.generateSecret(dks);
				IvParameterSpec param = new IvParameterSpec(iv);
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, param);
				byte[] tmpEncypt = cipher.doFinal(tmpOriginalStr);
				if (tmpEncypt == null) {

				} else {
					// Ciphertext is binary, so it is Base64-encoded before being turned into a
					// String.
					byte[] b = Base64.encode(tmpEncypt, 0);
					tmpStr = new String(b, "utf-8");
				}
			}
		} catch (Exception e) {
		}

		return tmpStr;
	}

	public static String decrypt(String afterEncryptStr) {
		String KEY = "YOUR_KEY";
		String IV = "YOUR_IV_";
		byte[] key = null, iv = null;
		try {
			key = KEY.getBytes("utf-8");
			iv = IV.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {

		}

		String tmpStr = null;

		try {
			if (StringUtils.isEmpty(afterEncryptStr)) {

			} else {

				// The steps run in reverse of encrypt: Base64 decode, then decrypt and strip the
				// padding. A wrong key or damaged text throws in doFinal and yields null.
				byte[] tmpEncrypStr = Base64
						.decode(afterEncryptStr, 0);
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				DESKeySpec dks = new DESKeySpec(key);
				SecretKey secretKey = keyFactory.generateSecret(dks);
				IvParameterSpec param = new IvParameterSpec(iv);
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, secretKey, param);
				byte[] tmpDecrypt = cipher.doFinal(tmpEncrypStr);

				if (tmpDecrypt == null) {

				} else {
					tmpStr = new String(tmpDecrypt, "utf-8");
				}
			}
		} catch (Exception e) {

		}
		return tmpStr;
	}
}
