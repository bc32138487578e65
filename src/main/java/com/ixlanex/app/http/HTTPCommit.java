/*
 * Sends HTTP requests to a stored URL and returns the first line of a 200 response body. The
 * static postCommit helpers turn a Message into JSON with JsonUtils and pass it to PostCommit.
 * They then decode the returned bytes as UTF-8. GetCommit and PostCommit each open, use and
 * disconnect their own local connection. Both take timeouts in milliseconds, and their no-argument
 * overloads fall back to a three-minute default.
 */
package com.ixlanex.app.http;

import android.util.Log;

import com.ixlanex.app.http.model.Message;
import com.ixlanex.app.utilities.JsonUtils;
import com.ixlanex.app.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HTTPCommit implements ICommit {
	
	private HttpURLConnection httpURLConnection;
	private String url;
	/**
	 * Default for the overloads without a timeout: 3 * 60 * 1000 = 180000 ms, applied to both the
	 * connect and the read timeout.
	 */
	private static final int timeOut = 3 * 60 * 1000;

	@Override
	protected void finalize()
	{
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public HTTPCommit(String url)
	{
		this.url = url;
	}
	
	/**
	 * Uses a fixed 30 * 1000 = 30000 ms timeout. It returns "" when PostCommit yields null
	 * (non-200 status or a caught error) or when serialising or decoding throws, so callers never
	 * get null.
	 */
	public static String postCommit(String url, Message message)
	{
		String result = "";
		try {
			HTTPCommit httpCommit = new HTTPCommit(url);
			String messageStr = JsonUtils.toJSON(message);
			byte[] b = httpCommit.PostCommit(messageStr,30 * 1000);
			if ( b==null ){
				result = "";
			}else{
				result = new String( b, "utf-8" );
			}

		} catch (UnsupportedEncodingException e) {
		} catch (Exception e){
		}
		return result;		
	}
	
	/**
	 * Same flow as the fixed-timeout overload, but the caller supplies the timeout in
	 * milliseconds, e.g. 5000 for five seconds.
	 */
	public static String postCommit(String url, Message message,int timeout)
	{
		String result = "";
		try {
			HTTPCommit httpCommit = new HTTPCommit(url);
			String messageStr = JsonUtils.toJSON(message);
			byte[] b = httpCommit.PostCommit(messageStr,timeout);
			if ( b==null ){
				result = "";
			}else{
				result = new String( b, "utf-8" );
			}

		} catch (UnsupportedEncodingException e) {
		} catch (Exception e){
		}
		return result;		
	}

	/**
	 * Returns null unless the server answers 200. Socket timeouts and socket errors return null
	 * without logging, while the other caught errors are logged through LogUtils.
	 */
	@Override
	public String GetCommit(int timeout) {
		
		HttpURLConnection httpURLConnection = null;
		InputStream objInput = null;
		InputStreamReader objInputRead = null;
		BufferedReader objBR = null;
		String szBuffer = null;
		
		try{
			URL aURL = new URL(url);
			httpURLConnection = (HttpURLConnection)aURL.openConnection();
			
			httpURLConnection.setConnectTimeout(timeout);
			httpURLConnection.setReadTimeout(timeout);
			httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(false);
			
			// getResponseCode sends the GET and waits for the status line. Any code other than 200
			// skips reading, so szBuffer stays null.
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
				
				objInput = httpURLConnection.getInputStream();
				objInputRead = new InputStreamReader(objInput, "UTF-8");
				objBR = new BufferedReader(objInputRead);
				
				// Only one line is read, so a multi-line body is cut at its first line break. An
				// empty body gives null.
				szBuffer = objBR.readLine();
							
				objInput.close();
				objInputRead.close();
				objBR.close();
			}

		} catch (SocketTimeoutException e) {
		} catch (SocketException e) {
		} catch (MalformedURLException e){
			LogUtils.outErrorLog("HTTPCommit", e.getMessage());
		} catch (ProtocolException e){
			LogUtils.outErrorLog("HTTPCommit", e.getMessage());
		} catch (UnsupportedEncodingException e){
			LogUtils.outErrorLog("HTTPCommit", e.getMessage());
		} catch (IOException e) {
			LogUtils.outErrorLog("HTTPCommit", e.getMessage());
		} catch (Throwable e){
			LogUtils.outErrorLog("HTTPCommit", e.getMessage());
		} finally {
			// An IOException from one close here skips the closes after it and is then ignored.
			try {
				if (httpURLConnection != null)
					httpURLConnection.disconnect();
				if (objInput != null)
					objInput.close();
				if (objInputRead != null)
					objInputRead.close();
				if (objBR != null)
					objBR.close();
				
			} catch (IOException e1) {
				
			}
		}
		
		return szBuffer;
	}
	
	/**
	 * Delegates with the 180000 ms default.
	 */
	public String GetCommit(){
		return GetCommit(timeOut);
	}
	
	/**
	 * Writes commitString as UTF-8 JSON and returns the first response line re-encoded as UTF-8
	 * bytes, or null on a non-200 status or any caught error.
	 */
	@Override
	public byte[] PostCommit(String commitString, int timeout) {
		HttpURLConnection httpURLConnection = null;
		InputStream objInput = null;
		InputStreamReader objInputRead = null;
		BufferedReader objBR = null;
		OutputStream out = null;
		byte[] b = null;
		String szBuffer = null;
		
		try{
			URL aURL = new URL(url);
			httpURLConnection = (HttpURLConnection)aURL.openConnection();
			
			httpURLConnection.setConnectTimeout(timeout);
			httpURLConnection.setReadTimeout(timeout);
			httpURLConnection.setRequestProperty("Content-Type", "application/json");
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);

			out = httpURLConnection.getOutputStream();
			out.write(commitString.getBytes("utf-8"));
				httpURLConnection.getResponseCode();
			// Reading the status finishes sending the written body. The earlier call has already
			// read the status, so this one returns the same code.
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				objInput = httpURLConnection.getInputStream();
				objInputRead = new InputStreamReader(objInput, "UTF-8");
				objBR = new BufferedReader(objInputRead);
				szBuffer = objBR.readLine();
				// With an empty 200 body, readLine gives null and this call throws. The catch-all
				// handler catches it, and b stays null.
				b = szBuffer.getBytes("UTF-8");
			
			}
		} catch (SocketTimeoutException e) {
		} catch (SocketException e) {
			Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
		}
		catch (MalformedURLException e){
			Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
		}
		catch (ProtocolException e){
			Log.e(">>>>>>>>>>>>>>>",e.getLocalizedMessage());
		}
		catch (UnsupportedEncodingException e){
			Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());

		}
		catch (IOException e) {
			Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());

		}
		catch (Throwable e){
			Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
			Log.e(">>>", "dd");
		}
		finally {
			try {
				if (httpURLConnection != null)
					httpURLConnection.disconnect();
				if (objInput != null)
					objInput.close();
				if (objInputRead != null)
					objInputRead.close();
				if (objBR != null)
					objBR.close();
				if (out != null)
					out.close();
				
			} catch (IOException e1) {
				
			}
		}

		return b;
	}
	
	/**
	 * Delegates with the 180000 ms default timeout.
	 */
	public byte[] PostCommit(String commitString) {
		return PostCommit(commitString, timeOut);
	}
		
}
