package com.dormetix.app.http;

/**
 * http网络提交接口
 * 
 */
public abstract interface ICommit {

	/**
	 * get 网络请求
	 * 
	 * @param timeout
	 * @return
	 */
	public abstract String GetCommit(int timeout);

	/**
	 * post 网络请求
	 * 
	 * @param postdata
	 * @param timeout
	 * @return
	 */
	public abstract byte[] PostCommit(String postdata, int timeout);
}
