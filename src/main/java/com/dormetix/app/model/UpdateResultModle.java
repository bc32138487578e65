/*
 * Holds the parsed version-check reply; AutoUpdate starts an update only when hasnewversion is 1
 * and the inherited result is 0.
 */
package com.dormetix.app.model;

/**
 * APP版本更新接口 返回结果
 * 
 */
public class UpdateResultModle extends BaseResult {

	private int		hasnewversion;
	private String	appurl;

	public int getHasnewversion() {
		return hasnewversion;
	}

	public void setHasnewversion(int hasnewversion) {
		this.hasnewversion = hasnewversion;
	}

	public String getAppurl() {
		return appurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

}
