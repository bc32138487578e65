/*
 * Builds a request envelope from a MessageHead with type, encryption flag and timestamp, plus a
 * MessageBody with the content; JsonUtils rebuilds replies into this type.
 */
package com.dormetix.app.http.model;

import com.dormetix.app.utilities.SecretKeyUtils;

/**
 * 通信数据类型,客户端请求参数封装
 * 
 */
public class Message {

	public Message() {
	}

	private MessageHead	messagehead;
	private MessageBody	messagebody;

	public Message(int msgType, boolean isencrypt, String content) {
		MessageHead head = new MessageHead(msgType, isencrypt);
		setMessagehead(head);

		// When isencrypt is true the body holds the encrypt output, which is null for empty
		// content or on failure.
		String s = isencrypt ? SecretKeyUtils.encrypt(content) : content;
		MessageBody body = new MessageBody(s);
		setMessagebody(body);
	}

	public MessageHead getMessagehead() {
		return messagehead;
	}

	public void setMessagehead(MessageHead newMessagehead) {
		this.messagehead = newMessagehead;
	}

	public MessageBody getMessagebody() {
		return messagebody;
	}

	public void setMessagebody(MessageBody newMessagebody) {
		this.messagebody = newMessagebody;
	}

}
