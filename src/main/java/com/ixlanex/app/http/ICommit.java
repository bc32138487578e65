package com.ixlanex.app.http;

/**
 * GET and POST requests with a timeout in milliseconds; posting returns raw response bytes.
 */
public interface ICommit {
	byte[] PostCommit(String commitData, int timeout);
	
	String GetCommit(int timeout);
}
