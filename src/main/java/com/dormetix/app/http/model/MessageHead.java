/*
 * Holds a Message's header fields: the message type, whether the body is encrypted, and a
 * timestamp set when the header is built.
 */
package com.dormetix.app.http.model;

import com.dormetix.app.utilities.DataUtils;

/**
 * 通信数据类型,客户端请求参数封装
 * 
 */
public class MessageHead {

	private int		messagetype;
	private boolean	isencrypt;
	private String	currentdate;

	public MessageHead(int msgtype, boolean isencrypt) {
		setMessagetype(msgtype);
		setIsencrypt(isencrypt);
		// Local time in yyyy-MM-dd HH:mm:ss form, so each new header records its own creation
		// moment.
		String datetime = DataUtils.getCurrentTime();
		setCurrentdate(datetime);
	}

	public int getMessagetype() {
		return messagetype;
	}

	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}

	public boolean isIsencrypt() {
		return isencrypt;
	}

	public void setIsencrypt(boolean isencrypt) {
		this.isencrypt = isencrypt;
	}

	public String getCurrentdate() {
		return currentdate;
	}

	public void setCurrentdate(String currentdate) {
		this.currentdate = currentdate;
	}

}
