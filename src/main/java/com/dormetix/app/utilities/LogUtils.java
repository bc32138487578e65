/*
 * Sends messages to the Android debug log. Only the two-string overload writes anything, under the
 * given tag; the Context overloads have empty bodies.
 */
package com.dormetix.app.utilities;

import android.content.Context;
import android.util.Log;

/**
 * Logging
 * 
 */
public class LogUtils {

	public static void outErrorLog(Context context, String TAG, String exception) {
	}

	public static void outErrorLog(String TAG, String exception) {
		Log.d(TAG, exception);
	}

	public static void outErrorLog(Context context, String content) {
	}

	public static void outErrorLog(Context context, Throwable exception) {
	}
}
