/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a key and IV built
 * from fixed strings inside each method. encrypt turns UTF-8 text into Base64 ciphertext, and
 * decrypt reverses each step, so a value only round-trips when both sides use the same key, IV and
 * mode. Both return null for empty input or on any exception.
 */
package com.dormetix.app.utilities;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密解密 一些算法
 * 
 */
public class SecretKeyUtils {

	public native static String getKey();

	public native static String getIv();

	public native static String getDoubanKey();

	public native static String getDoubanSecret();

	/**
	 * 加密
	 * 
	 * @param value
	 * @return
	 */
	public static String encrypt(String value) {

		String KEY = "12345678";
		String IV = "12345678";

		byte[] key = null;
		byte[] iv = null;
		try {
			// DESKeySpec reads the first 8 key bytes, and DES in CBC mode needs an 8-byte IV;
			// otherwise init throws and the method returns null.
			key = KEY.getBytes("utf-8");
			iv = IV.getBytes("utf-8");

		} catch (UnsupportedEncodingException e1) {

		}

		String result = null;
		try {
			// Input that StringUtils.isEmpty accepts returns null, not an empty string.
			if (!StringUtils.isEmpty(value)) {
				/*
				 * 1. Cryptography 在java中对称加密算法的使用较为简单,一般按照下面几个步骤进行: 1)
				 * 得到适用于某一加密算法的密钥产生器,即SecretKeyFactory引擎类的实例; 2)
				 * 由该SecretKeyFactory实例产生SecretKey对象; 3)
				 * 得到使用该对称算法的Cipher对象; 4)
				 * 用以上初始化好的SecretKey初始化Cipher 5) 调用Cipher加密方法;
				 */

				byte[] tmpOriginalStr = value.getBytes("utf-8");

				/* 1 得到加密对称密钥 */

				/**
				 * DESKeySpec(byte[] key ) 以byte[] 类型创建DES密钥令牌规范，用于创建特定于 DES 的
				 * SecretKey。
				 */
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				DESKeySpec dks = new DESKeySpec(key);
				SecretKey secretKey = keyFactory.generateSecret(dks);
				IvParameterSpec param = new IvParameterSpec(iv);

				/*
				 * 2.Cryptography中用到的对称算法
				 * 
				 * 1)"DES" 如:Cipher cipher = Cipher.getInstance("DES"); 对称算法
				 * "DES/ECB/NoPadding" 如:Cipher cipher =
				 * Cipher.getInstance("DES/ECB/NoPadding"); 对称算法 "DES/ECB/PKCS5Padding"
				 * 如:Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding"); 对称算法
				 * "PBEWithMD5AndDES" 如:Cipher cipher =
				 * Cipher.getInstance("PBEWithMD5AndDES");
				 */

				// /* 3 得到使用该对称算法的Cipher对象 */
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

				// /* 4 用以上初始化好的SecretKey初始化Cipher */
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, param);

				/* 5 现在,获取数据并加密 */
				byte[] tmpEncypt = cipher.doFinal(tmpOriginalStr);

				if (tmpEncypt != null) {
					// PKCS5 padding rounds up to the next 8-byte block, so 10 bytes of text become
					// 16 bytes, or 24 Base64 characters. Base64.DEFAULT also wraps long output and
					// ends it with a newline.
					byte[] b = Base64.encode(tmpEncypt, Base64.DEFAULT);
					result = new String(b, "utf-8");
				}
			}
		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * 解密
	 * 
	 * @param value
	 * @return
	 */
	public static String decrypt(String value) {
		String KEY = "12345678";
		String IV = "12345678";

		byte[] key = null;
		byte[] iv = null;
		try {
			key = KEY.getBytes("utf-8");
			iv = IV.getBytes("utf-8");

		} catch (UnsupportedEncodingException e1) {

		}
		String result = null;
		try {
			if (!StringUtils.isEmpty(value)) {
				// Base64.DEFAULT decoding accepts the line breaks that encrypt adds.
				byte[] tmpEncrypStr = Base64.decode(value, Base64.DEFAULT);

				/* 1 得到加密对称密钥 */

				/**
				 * DESKeySpec(byte[] key ) 以byte[] 类型创建DES密钥令牌规范，用于创建特定于 DES 的
				 * SecretKey。
				 */
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				DESKeySpec dks = new DESKeySpec(key);
				SecretKey secretKey = keyFactory.generateSecret(dks);
				IvParameterSpec param = new IvParameterSpec(iv);

				// /* 3 得到使用该对称算法的Cipher对象 */
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

				// /* 4 用以上初始化好的SecretKey初始化Cipher */
				cipher.init(Cipher.DECRYPT_MODE, secretKey, param);

				/* 5 现在,获取数据并解密 */

				byte[] tmpDecrypt = cipher.doFinal(tmpEncrypStr);

				// A wrong key, a wrong IV or damaged input usually makes doFinal throw a padding
				// error, caught below, so the method returns null.
				if (tmpDecrypt != null) {
					result = new String(tmpDecrypt, "utf-8");
				}
			}
		} catch (Exception e) {

		}

		return result;
	}
}
