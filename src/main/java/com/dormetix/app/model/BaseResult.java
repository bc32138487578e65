package com.dormetix.app.model;

/**
 * 接口返回结果基类, result 为 0 时成功
 * 
 */
public class BaseResult {

	/**
	 * There is no setter. An int field starts at 0, which counts as success if nothing ever sets
	 * it.
	 */
	private int	result;

	public int getResult() {
		return result;
	}

}
