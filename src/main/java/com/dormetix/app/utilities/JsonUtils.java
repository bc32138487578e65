/*
 * Wraps Gson to convert objects to and from JSON, and pulls the body text, decrypted if needed,
 * out of a Message. fromJSON hides all errors behind a null result, which jsonToMessage and
 * callers such as AutoUpdate test for.
 */
package com.dormetix.app.utilities;

import com.dormetix.app.http.model.Message;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON解析赋值帮助类
 * 
 */
public class JsonUtils {

	/**
	 * 将json字符串转为对象
	 * 
	 * @param jsonString
	 * @param targetType
	 * @return
	 */
	public static Object fromJSON(String jsonString, Type targetType) {
		Object result = null;

		try {
			GsonBuilder builder = new GsonBuilder();
			// 序列化null
			builder.serializeNulls();
			Gson gson = builder.create();
			// Any failure, including errors beyond Exception, is swallowed and leaves result null;
			// serializeNulls only affects output, not parsing.
			result = gson.fromJson(jsonString, targetType);
		} catch (Exception e) {

		} catch (Throwable e) {

		}
		return result;
	}

	/**
	 * 将对象转为json字符串
	 * 
	 * @param objectVal
	 * @return
	 */
	public static String toJSON(Object objectVal) {
		GsonBuilder builder = new GsonBuilder();
		// 序列化null
		builder.serializeNulls();
		Gson gson = builder.create();
		return gson.toJson(objectVal);
	}

	/**
	 * 字符串转messag
	 * 
	 * @param json
	 * @return
	 */
	public static Message jsonToMessage(String json) {

		Message message = null;
		// Null or empty input skips parsing and returns null.
		if (json != null && !json.equals("")) {

			message = (Message) JsonUtils.fromJSON(json, Message.class);

		}

		return message;

	}

	/**
	 * 获取message内容
	 * 
	 * @param message
	 * @param isEncrypt
	 * @return
	 */
	public static String getMessageContent(Message message, boolean isEncrypt) {
		// Here the caller decides whether to decrypt, while the overload below reads the flag from
		// the message head. A null decrypt result is passed through.
		String content = message.getMessagebody().getContent();
		if (isEncrypt) {
			// 解密
			content = SecretKeyUtils.decrypt(content);
		}
		return content;
	}

	/**
	 * 获取message内容
	 * 
	 * @param message
	 * @return
	 */
	public static String getMessageContent(Message message) {
		boolean isEncrypt = message.getMessagehead().isIsencrypt();
		String content = message.getMessagebody().getContent();
		if (isEncrypt) {
			// 解密
			content = SecretKeyUtils.decrypt(content);
		}
		return content;
	}
}
