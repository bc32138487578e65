/*
 * Carries the app id, version and message type of an update query; it has only setters, so
 * HTTPCommitTest reads it by turning it into JSON with JsonUtils.toJSON.
 */
package com.dormetix.app.model;

/**
 * APP版本更新接口 请求参数
 * 
 */
public class UpdateRequestModel {

	private String	appid;
	private String	version;
	private int		messagetype;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}

}
