/*
 * Logging helpers in which only the tag-and-info overload writes anything, sending it to Logcat at
 * debug level; the other overloads do nothing.
 */
package com.ixlanex.app.utilities;

import android.content.Context;
import android.util.Log;

public class LogUtils {

    public static void outErrorLog(Context context, Throwable ex) {
    }

    public static void outErrorLog(Context context, String info) {
    }

    /**
     * 打印错误提示信息
     *
     * @param tag
     * @param info
     */
    public static void outErrorLog(String tag, String info) {
        Log.d(tag, info);
    }

    public static void outErrorLog(Context context, String tag, String info) {

    }
}
