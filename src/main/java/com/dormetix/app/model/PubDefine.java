/*
 * Holds static settings that AutoUpdate copies into each version-check request.
 */
package com.dormetix.app.model;

public class PubDefine {
	public static String	AppUrl				= "http://update.example/api";
	public static String	AppId				= "com.dormetix.app";
	public static String	Version				= "1.0.0";

	// 1005 客户端判断最新版本
	public static int		MSG_TYPE_UPDATE_APP	= 1005;
}
