/*
 * Wraps Gson for JSON conversion and reads a Message body's content, passing it through
 * SecretKeyUtils.decrypt when encryption is flagged.
 */
package com.ixlanex.app.utilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlanex.app.http.model.Message;

import java.lang.reflect.Type;

public class JsonUtils {

    /**
     * Any parse failure, Errors included, is swallowed and yields null; serializeNulls affects
     * only output, not parsing.
     */
    public static Object fromJSON(String json,Type type){
		try {
			GsonBuilder g = new GsonBuilder();
			g.serializeNulls();
			Gson gson = g.create();
			return gson.fromJson(json, type);
		} catch (Exception e) {
			
		} catch(Throwable e1){
			
		}
		return null;
	}
	
	public static String toJSON(Object obj){
		GsonBuilder g = new GsonBuilder();
		g.serializeNulls();
		Gson gson = g.create();
		return gson.toJson(obj);
	}
	
	public static Message jsonToMessage(String message){
		Message mess = null;
		// Both empty and null input return null without parsing.
		if ("".equals(message)){

		} else if (message != null){
			mess = (Message)fromJSON(message,Message.class);
		}

		return mess;
	}

	public static String getMessageContent(Message message,boolean isEncrypt){
		String content = message.getMessagebody().getContent();
		if (isEncrypt) {
			content = SecretKeyUtils.decrypt(content);
		}
		return content;
	}

	public static String getMessageContent(Message message){
		// Takes the encryption flag from the message head instead of from the caller.
		boolean isEncrypt = message.getMessagehead().isIsencrypt();
		String content = message.getMessagebody().getContent();
		if (isEncrypt){
			content = SecretKeyUtils.decrypt(content);
		}
		return content;
	}
}
