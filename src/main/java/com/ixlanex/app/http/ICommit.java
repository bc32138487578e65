package com.ixlanex.app.http;

/**
 * Commit requests keyed by an integer; posting returns raw response bytes.
 */
public interface ICommit {
	byte[] PostCommit(String commitdxml, int ikey);
	
	String GetCommit(int ikey);
}
