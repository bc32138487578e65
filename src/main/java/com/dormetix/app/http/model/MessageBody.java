/*
 * Holds one message body string, set once in the constructor and read back through getContent.
 */
package com.dormetix.app.http.model;

/**
 * 通信数据内容,加密时为密文
 * 
 */
public class MessageBody {

	private String	content;

	public MessageBody(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

}
