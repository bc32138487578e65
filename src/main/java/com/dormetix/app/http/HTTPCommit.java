/*
 * Sends HTTP requests to one stored URL. A GET returns the first line of the response body as a
 * string. A POST sends a UTF-8 string body and returns the first response line as UTF-8 bytes. The
 * static postCommit helpers serialize a Message to JSON with JsonUtils, post it through a fresh
 * instance and decode the bytes back to a string. Each request opens its own connection and
 * disconnects it in finally, so the only state calls share is url. Failures are swallowed:
 * instance methods return null and the helpers return an empty string.
 */
package com.dormetix.app.http;

import android.util.Log;

import com.dormetix.app.http.model.Message;
import com.dormetix.app.utilities.JsonUtils;
import com.dormetix.app.utilities.LogUtils;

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

    @Override
    protected void finalize() {
    }

    /**
     * 180 * 1000 = 180000 ms, so 180 seconds, used by the overloads that take no timeout for both
     * connect and read.
     */
    private static final int timeOut = 180 * 1000;

    /**
     * Read when each request opens its connection, so setUrl only affects later calls.
     */
    private String url;

    private HttpURLConnection httpURLConnection;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String newUrl) {
        this.url = newUrl;
    }

    public HTTPCommit(String connectionURL) {
        this.url = connectionURL;
    }


    /**
     * Uses a fixed 30000 ms timeout rather than the 180 s default. Returns "" when serialization
     * fails, the request throws, or PostCommit returns null for a non-200 status.
     */
    public static String postCommit(String url, Message message) {
        String result = "";
        try {
            HTTPCommit commit = new HTTPCommit(url);
            String messageStr = JsonUtils.toJSON(message);
            byte[] b = commit.PostCommit(messageStr, 30000);
            if (b != null) {
                result = new String(b, "utf-8");
            }

        } catch (UnsupportedEncodingException ex) {
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Same path as the two-argument helper with a caller-chosen timeout in ms. For example, 5000
     * gives 5 s for the connect and 5 s for each read.
     */
    public static String postCommit(String url, Message message, int timeout) {
        String result = "";
        try {
            HTTPCommit commit = new HTTPCommit(url);
            String messageStr = JsonUtils.toJSON(message);
            byte[] b = commit.PostCommit(messageStr, timeout);
            if (b != null) {
                result = new String(b, "utf-8");
            }

        } catch (UnsupportedEncodingException ex) {
        } catch (Exception ex) {
        }
        return result;
    }


    /**
     * Returns only the first line of the body. Returns null for a non-200 status, an empty body or
     * any exception. Timeouts and socket errors are silent, and other exceptions are logged
     * through LogUtils.
     */
    @Override
    public String GetCommit(int timeout) {
        HttpURLConnection connection = null;
        InputStream stream = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        String line = null;
        try {

            URL urls = new URL(url);
            connection = (HttpURLConnection) urls.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestProperty("Content-Type",
                    "application/octet-stream");
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Output stays off: with it on, Android's HttpURLConnection sends a GET as POST.
            connection.setDoOutput(false);

            // getResponseCode sends the request, so any status other than 200 leaves line null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = connection.getInputStream();
                String charset = "UTF-8";
                streamReader = new InputStreamReader(stream, charset);
                bufferedReader = new BufferedReader(streamReader);
                String str = bufferedReader.readLine();
                // These streams are closed again in finally. A second close of an already closed
                // stream has no effect, so the early close is harmless.
                stream.close();
                streamReader.close();
                bufferedReader.close();
                line = str;
            }

        } catch (SocketTimeoutException e) {
        } catch (SocketException e) {
        } catch (MalformedURLException e) {
            LogUtils.outErrorLog("HTTPCommit", e.getMessage());
        } catch (ProtocolException e) {
            LogUtils.outErrorLog("HTTPCommit", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtils.outErrorLog("HTTPCommit", e.getMessage());
        } catch (IOException e) {
            LogUtils.outErrorLog("HTTPCommit", e.getMessage());
        } catch (Throwable e) {
            LogUtils.outErrorLog("HTTPCommit", e.getMessage());
        } finally {
            // Disconnects first and then closes the readers. An IOException during cleanup is
            // ignored so the value already read is still returned.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    stream.close();
                }
                if (streamReader != null) {
                    streamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
        }
        return line;
    }

    /**
     * The body must be written before the response code is requested, because that call sends the
     * request. Returns the first response line re-encoded as UTF-8 bytes, or null on a non-200
     * status or any failure.
     */
    @Override
    public byte[] PostCommit(String commitData, int timeout) {
        HttpURLConnection connection = null;
        InputStream stream = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        byte[] stringResult = null;
        OutputStream outputStream = null;
        try {


            URL urls = new URL(url);
            connection = (HttpURLConnection) urls.openConnection();

            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);

            connection.setRequestProperty("Content-Type",
                    "application/json");
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);


            // getOutputStream opens the connection because output is enabled.
            outputStream = connection.getOutputStream();

            outputStream.write(commitData.getBytes("utf-8"));
            connection.getResponseCode();

            // HttpURLConnection caches the status, so this second call returns the value from the
            // line above without sending another request.
            int HTTPCode = connection.getResponseCode();

            if (HTTPCode == HttpURLConnection.HTTP_OK) {
                stream = connection.getInputStream();
                String charset = "UTF-8";
                streamReader = new InputStreamReader(stream, charset);
                bufferedReader = new BufferedReader(streamReader);
                String line = bufferedReader.readLine();
                // readLine strips the line terminator. A body of {"a":1} followed by a newline
                // yields the bytes of {"a":1} only.
                stringResult = line.getBytes("UTF-8");
            }


        } catch (SocketTimeoutException e) {
        } catch (SocketException e) {
            // Only SocketTimeoutException is silent. Every other failure is logged with Android's
            // Log.e, and all failure paths return null.
            Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
        } catch (MalformedURLException e) {
            Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
        } catch (ProtocolException e) {
            Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
        } catch (IOException e) {
            Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
        } catch (Throwable e) {
            Log.e(">>>>>>>>>>>>>>>", e.getLocalizedMessage());
            Log.e(">>>","dd");
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    stream.close();
                }
                if (streamReader != null) {
                    streamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                // Closed last in cleanup, after the connection has already been disconnected.
                if(outputStream != null){
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }

        return stringResult;
    }

    /**
     * GET with the 180-second default timeout.
     */
    public String GetCommit() {
        return GetCommit(timeOut);
    }

    /**
     * POST with the 180-second default timeout. The static helpers never reach this path.
     */
    public byte[] PostCommit(String commitData) {
        return PostCommit(commitData, timeOut);
    }

}
